/*
 * A single void callback, OnEnd, with no arguments and no BaseContract parent.
 */
package com.example.lefee.ireader.presenter.contract;

public interface ReadTimerContract {

	void OnEnd();

}

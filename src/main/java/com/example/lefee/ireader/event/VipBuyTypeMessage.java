/*
 * Wraps one int named tyoe, set by the sole constructor.
 */
package com.example.lefee.ireader.event;

public class VipBuyTypeMessage {

    public int tyoe;
    public VipBuyTypeMessage(int tyoe) {
      this.tyoe = tyoe ;
    }
}

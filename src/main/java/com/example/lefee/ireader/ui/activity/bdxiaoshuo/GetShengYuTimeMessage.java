/*
 * Class with no fields, so only its type can carry meaning.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

public class GetShengYuTimeMessage {
  public GetShengYuTimeMessage() {
  }
}

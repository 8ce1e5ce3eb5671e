/*
 * Carries one soft-input update to the player (a reset or a new input string, plus an optional
 * closed notice), applied when its a method runs.
 */
package com.unity3d.player;

final class SoftInputTask extends UnityPlayer.d
{
	final UnityPlayer unityPlayer;
  final boolean resetInput;
  final String inputString;
  final int softInputClosed;
  
  SoftInputTask(UnityPlayer player, boolean reset, String text, int closedState)
  {
    // UnityPlayer.d is an inner class, so its constructor needs the enclosing player
    player.super((byte) 0);
    unityPlayer = player;
    resetInput = reset;
    inputString = text;
    softInputClosed = closedState;
  }

  @Override
  public final void a()
  {
    // A reset wins over the string, and a null string without a reset sends nothing.
    if (resetInput)
    	UnityPlayer.access$15000(unityPlayer);
    else if (inputString != null)
      unityPlayer.nativeSetInputString(inputString);
    // Checked separately from the branch above, so the closed notice can follow either update;
    // only the value 1 triggers it.
    if (softInputClosed == 1)
      unityPlayer.nativeSoftInputClosed();
  }
}

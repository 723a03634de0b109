/*
 * Receives the player's choice from the exit dialog: exit to quit, cancel to stay.
 */
package wb.module.extra;

public interface ExitCallBackListener {
	void exit();

	void cancel();
}

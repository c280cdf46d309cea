/*
 * Keeps all StateDelegate defaults, so an owner using it shows no rows.
 */
package pl.lorvetix.android.loadstate;

public final class InitialDelegate extends StateDelegate {

	protected InitialDelegate() {
		super();
	}
}

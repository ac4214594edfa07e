/*
 * Three sync modes: foreground, background, and background with sync.
 */
package ir.melvono.chi24;

public enum SyncMode {
	FOREGROUND(), BACKGROUND(), BACKGROUND_WITH_SYNC();
}

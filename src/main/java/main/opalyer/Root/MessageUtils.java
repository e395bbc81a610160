package main.opalyer.Root;

/** Older callers reach the analytics wrappers as MessageUtils.Analytics. */
public class MessageUtils {

	/**
	 * Adds nothing of its own; every member comes from the analytics package's Analytics.
	 */
	public static class Analytics extends main.opalyer.Root.analytics.Analytics {
	}
}

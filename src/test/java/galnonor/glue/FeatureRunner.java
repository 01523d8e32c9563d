package galnonor.glue;

import cucumber.api.cli.Main;

/**
 * Runs feature files through Cucumber with the glue package, as the README's run command does, in
 * strict mode so that an undefined step fails the run.
 */
public final class FeatureRunner {

	private FeatureRunner() {
	}

	/**
	 * Gives Cucumber's exit status: 0 when every scenario passed.
	 */
	public static byte run(String... featurePaths) throws Throwable {
		// The three fixed options come first, and the caller's arguments follow from index 3;
		// callers may pass options such as --plugin ahead of the feature paths.
		String[] args = new String[featurePaths.length + 3];
		args[0] = "--strict";
		args[1] = "--glue";
		args[2] = "galnonor.glue";
		System.arraycopy(featurePaths, 0, args, 3, featurePaths.length);
		// Cucumber loads the glue package through this class loader.
		return Main.run(args, Thread.currentThread().getContextClassLoader());
	}
}

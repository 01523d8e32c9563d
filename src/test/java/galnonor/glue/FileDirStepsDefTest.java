package galnonor.glue;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.steps.FileDirSteps;
import com.galmeno.tom.cart.core.svc.StateSvc;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class FileDirStepsDefTest {

	private static final String CSV = "h1,h2\na,1\n\nb,2\n";

	@Test
	public void filesFeatureSavesRenamesAndCounts() throws Throwable {
		File dir = new File("target/ft");
		FileUtils.deleteDirectory(dir);
		FileUtils.write(new File(dir, "a.csv"), CSV, UTF_8);
		FileUtils.write(new File(dir, "c.csv"), "old", UTF_8);
		CartBootstrap.getBean(StateSvc.class).setStringVar("ftDir", dir.getPath());

		assertEquals(0, FeatureRunner.run("src/test/resources/features/files.feature"));
		assertEquals(CSV, FileUtils.readFileToString(new File(dir, "sub/d.csv"), UTF_8));
		assertTrue(new File(dir, "a.csv").exists());
		assertFalse(new File(dir, "c.csv").exists());
	}

	@Test
	public void failedChecksNameTheFile() throws Exception {
		FileDirSteps steps = CartBootstrap.getBean(FileDirSteps.class);
		File empty = new File("target/ft-fail/empty.csv");
		FileUtils.write(empty, "", UTF_8);
		FileUtils.write(new File("target/ft-fail/a.csv"), CSV, UTF_8);
		expectFailure("target/ft-fail/none.csv", () -> steps.verifyFileExists("target/ft-fail/none.csv"));
		expectFailure("target/ft-fail/empty.csv", () -> steps.verifyFileSizeNonZero(empty.getPath()));
		expectFailure("target/ft-fail/a.csv", () -> steps.verifyNoOfRecordsInFile("target/ft-fail/a.csv", 3));
	}

	private static void expectFailure(String file, Runnable step) {
		try {
			step.run();
			fail("expected a CartException");
		} catch (CartException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("VERIFICATION_FAILED") && e.getMessage().contains(file));
		}
	}
}

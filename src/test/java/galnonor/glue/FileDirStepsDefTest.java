/*
 * Runs the files feature against a fresh target/ft folder and hands that folder's path to the
 * feature through the state variable ft. It then checks what the run left on disk, and that a
 * record count check that does not match fails.
 */
package galnonor.glue;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.steps.FileDirSteps;
import com.galmeno.tom.cart.core.svc.StateSvc;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class FileDirStepsDefTest {

	@Test
	public void filesFeatureAndFailedCheck() throws Throwable {
		File dir = new File("target/ft");
		// The folder is cleared first, so the checks on sub/d.csv and c.csv see only what this run
		// produced.
		FileUtils.deleteDirectory(dir);
		FileUtils.write(new File(dir, "a.csv"), "h\na\n\nb\n", UTF_8);
		FileUtils.write(new File(dir, "c.csv"), "old", UTF_8);
		CartBootstrap.getBean(StateSvc.class).setStringVar("ft", dir.getPath());

		assertEquals(0, FeatureRunner.run("src/test/resources/features/files.feature"));
		assertEquals("h\na\n\nb\n", FileUtils.readFileToString(new File(dir, "sub/d.csv"), UTF_8));
		assertFalse(new File(dir, "c.csv").exists());

		FileDirSteps steps = CartBootstrap.getBean(FileDirSteps.class);
		// The message must name target/ft/a.csv, so ${ft} in the argument has been resolved before
		// the failure message is built.
		String message = assertThrows(CartException.class, () -> steps.verifyNoOfRecordsInFile("${ft}/a.csv", 3)).getMessage();
		assertTrue(message, message.matches("VERIFICATION_FAILED.*target/ft/a.csv.*"));
	}
}

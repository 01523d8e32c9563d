/*
 * Binds Cucumber step phrases to an environment verification service taken from CartBootstrap,
 * checking TCP reachability and SSH login to named hosts.
 */
package galnonor.glue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.svc.EnvVerificationSvc;

import cucumber.api.java8.En;

public class EnvVerificationStepsDef implements En {

	private EnvVerificationSvc envVerificationSvc = CartBootstrap
			.getBean(EnvVerificationSvc.class);

	/**
	 * Registers the Cucumber step definitions.
	 */
	public EnvVerificationStepsDef() {

		Then("^I expect to be able to reach TCP service listening to port \"([^\"]*)\" on host \"([^\"]*)\"$",
				(String tcpPortStr, String host) -> {
					// Captures arrive as port then host, so they are swapped here, and the port is
					// passed on as unparsed text.
					envVerificationSvc.verifyReachableTcpService(host, tcpPortStr);
				});

		Then("^I expect to be able to login to named host \"([^\"]*)\"$", (String namedHost) -> {
			envVerificationSvc.verifyNamedHostSshLogin(namedHost);
		});

	}

}

/*
 * Registers Cucumber step definitions for environment selection, variables, date values and value
 * checks. Each lambda passes its captured regex groups unchanged to one ConfigSteps instance. The
 * constructor only registers the steps; the lambdas run later, when a feature step's text matches
 * one of the patterns.
 */
package galnonor.glue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.steps.ConfigSteps;

import cucumber.api.java8.En;

public class ConfigStepsDef implements En {

    private ConfigSteps configSteps;

    public ConfigStepsDef() {
        // Assigned before any step is registered, because every lambda below reads this field when
        // Cucumber runs it.
        configSteps = CartBootstrap.getBean(ConfigSteps.class);

        // Config related Given
        Given("^I use the named environment \"([^\"]*)\"$", (String envName) -> {
            configSteps.useNamedEnvironment(envName);
        });

        Given("^I generate a UUID and store in variable \"([^\"]*)\"$", (String varName) -> {
            configSteps.generateUuidAndStoreInVariable(varName);
        });

        Given("^I assign \"([^\"]*)\" to variable \"([^\"]*)\"$", (String value, String varName) -> {
            configSteps.assignValueToVar(value, varName);
        });

        // The pattern has one group but the lambda has two parameters: the second is the doc
        // string under the step, so a multi-line value is stored through the same assignValueToVar
        // call as the quoted form.
        Given("^I assign below value to variable \"([^\"]*)\"$", (String varName, String multiLineValue) -> {
            configSteps.assignValueToVar(multiLineValue, varName);
        });

        Given("^I generate value with date format \"([^\"]*)\" and assign to variable \"([^\"]*)\"$", (String format, String varName) -> {
            configSteps.assignFormattedValueToVar(format, varName);
        });

        // When
        When("^I modify date \"([^\"]*)\" with \"([^\"]*)\" from source format \"([^\"]*)\" to destination format \"([^\"]*)\" and assign to \"([^\"]*)\"$", (String dateVar, String modifiers, String srcFormat,String destFormat,String outputVar) -> {
            configSteps.modifyDateAndConvertFormat(dateVar,modifiers,srcFormat,destFormat,outputVar);
        });

        // Then
        Then("^I expect the value of var \"([^\"]*)\" equals to \"([^\"]*)\"$", (String value1, String value2) -> {
            configSteps.verifyValuesEqual(value1,value2);
        });



    }


}

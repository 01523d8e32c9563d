package galnonor.glue;

import com.galmeno.tom.cart.bdd.TemporarySteps;
import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.utl.DataTableUtil;

import cucumber.api.DataTable;
import cucumber.api.PendingException;
import cucumber.api.java8.En;

import gherkin.formatter.model.DataTableRow;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Glue for provisional steps; many only log their arguments and assert nothing, so a passing
 * scenario here proves nothing about data.
 */
public class TemporaryStepsDef implements En {
	private static final Logger LOGGER = LoggerFactory.getLogger(TemporaryStepsDef.class);

	private TemporarySteps temporarySteps = CartBootstrap.getBean(TemporarySteps.class);
	private DataTableUtil dataTableUtil = CartBootstrap.getBean(DataTableUtil.class);

	/**
	 * Registers the Cucumber step definitions.
	 */
	public TemporaryStepsDef() {

		Given("^I have no files at the host \"([^\"]*)\" folder \"([^\"]*)\"$", (String namedHost, String folder) -> {
			temporarySteps.sshVerifyFolderEmpty(namedHost, folder);
		});

		When("^I copy the extract file \"([^\"]*)\" to \"([^\"]*)\" in \"([^\"]*)\"$",
				(String extractFile, String destDir, String destHost) -> {
					// Arguments are reordered: the host, captured third, is passed before the
					// folder, captured second.
					temporarySteps.copyFileToHostDir(extractFile, destHost, destDir);
				});

		// I would expect in each result rows that the columns belows is null:
		// |mgmt_co_nm |
		// |ccy |
		// |idf_sub |
		// |idf_sub_grp|
		// |idf_sub_cd |
		// |mkt |
		// |class |
		// |Asset category |
		// |Strategy |
		Then("^I would expect in each result rows that the columns belows is null:$", (DataTable dataTable) -> {
			// Reads raw Gherkin rows, including any header row, and only logs the first cell of
			// each; no result columns are checked.
			List<DataTableRow> rows = dataTable.getGherkinRows();
			LOGGER.info("Expect the columns to be null for columns:");
			for (DataTableRow row : rows) {
				// get(0) throws if a row has no cells.
				LOGGER.info("  [{}]", Objects.toString(row.getCells().get(0)));
			}
		});

		// I execute the SQL command below:
		// ||
		// |SELECT *|
		// |FROM |
		// |ID.uml_acct_inventory|
		// |WHERE|
		// |acct_num = 'TLP_VN_ISM_EQ'|
		// |AND|
		// |(Cash_bal is not null|
		// |OR|
		// |Trd_settl_bal is not null|
		// |OR|
		// |trd_unsettl_bal is not null)|
		// |AND custod_cd = 'ID_PWC';|
		Then("^I execute the SQL command below:$", (sqlCommand) -> {
			LOGGER.info("execute SQL command: [{}]", sqlCommand);
		});

		// I expect to see the single result to be "0"
		Then("^I expect to see the single result to be \"([^\"]*)\"$", (singleResult) -> {
			LOGGER.info("expect single result to be [{}]", singleResult);
		});

		Given("^On the left hand side I have the CSV file \"([^\"]*)\" with key columns:$",
				(String csvFile, DataTable cols) -> {
					LOGGER.info("filename: {}", csvFile);
					// Only the first column of each table row is kept, for example rows |id|x| and
					// |dt|y| give [id, dt].
					List<String> result = dataTableUtil.getFirstColsAsList(cols);
					LOGGER.info("cols: {}", Objects.toString(result));
				});

		// Has an empty body, so the right-hand file and its key columns are ignored.
		Given("^On the right hand side I have the CSV file \"([^\"]*)\" with key columns:$", (csvFile, cols) -> {
		});

		When("^I execute the command line on Windows:$", (commandLines) -> {
			LOGGER.info("executing command lines:\n[\n{}\n]\n", commandLines);
		});

		// Given I set the test data folder to "Input"
		Given("^I set the test data folder to \"([^\"]*)\"$", (testDataDir) -> {
			LOGGER.info("setting test data folder to:\n[\n{}\n]\n", testDataDir);
		});

		Given("^I set the test evidence folder to \"([^\"]*)\"$", (testEvidenceDir) -> {
			LOGGER.info("setting test evidence dir:\n[\n{}\n]\n", testEvidenceDir);
		});

		// When I set the variable "mvFilename" to "MVData_20160704_233000.CSV.Vietnam"
		// When I set the variable "mvBaselineFilename" to "MVData_20160630_234501.CSV.Vietnam"
		When("^I set the variable \"([^\"]*)\" to \"([^\"]*)\"$", (varName, varValue) -> {
			LOGGER.info("setting variable {} := [{}]\n]\n", varName, varValue);
		});

		// When I extract the results of the SQL query below into CSV file "MVGrandTotal.csv":
		// ||
		// |SELECT SUM(to_number(TRANSACTION_CASH_BALANCE_AMT))|
		// ,SUM(to_number(SETTLEMENT_BALANCE_AMT))|
		// ,SUM(to_number(SETTLEMENT_BALANCE_AFTER_TRADE_AMT))|
		// FROM DataWarehouseTempTab|
		// WHERE WORKFLOW_INSTANCE_ID=''58866'' AND RUN_ID=''1'';|
		When("^I extract the results of the SQL query below into CSV file \"([^\"]*)\":$", (csvFile, sqlQuery) -> {
			LOGGER.info("extract the resutls of the sQL query below into CSV file [{}]:\n{}", csvFile, sqlQuery);
		});

		// I would expect the columns values to be:
		// |SUM(TOTAL)|SUM(TOTAL)1|SUM(TOTAL)2 |
		// |31491909|9703079|30617747|
		Then("^I would expect the columns values to be:$", (arg1) -> {

		});

		// The SQL text comes from the step's doc string argument following the prefix capture.
		When(
				"^I execute SQL query below and assign the result column names to variables with prefix \"([^\"]*)\" of the same name:$",
				(String varPrefix, String sqlQuery) -> {
					temporarySteps.executeSqlQueryAssignResultsToVarsWithPrefix(varPrefix, sqlQuery);
				});

		Then("^I expect the value of \"([^\"]*)\" equals to \"([^\"]*)\"$", (String value1, String value2) -> {
			temporarySteps.verifyValuesEqual(value1, value2);
		});

		// Throws PendingException, so any scenario using this step is reported as pending rather
		// than passing.
		Then(
				"^I expect the comparison between file in source folder \"([^\"]*)\" to be exactly the same as files in the target folder \"([^\"]*)\":$",
				(srcDir, targetDir, dataTable) -> {
					// Write code here that turns the phrase above into concrete actions
					throw new PendingException();
				});

		// The three cucumber steps only print to standard output and hold no state between them.
		Given("^there are (\\d+) cucumbers$", (arg1) -> {
			System.out.println("There are " + arg1 + " cucumbers");
		});

		When("^I eat (\\d+) cucumbers$", (arg1) -> {
			System.out.println("I eat " + arg1 + " cucumbers");
		});

		Then("^I should have (\\d+) cucumbers$", (arg1) -> {
			System.out.println("I should " + arg1 + " cucumbers");
		});
	}

}

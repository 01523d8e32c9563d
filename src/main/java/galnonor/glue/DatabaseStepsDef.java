/*
 * Maps database Cucumber steps onto one DatabaseSteps instance, using DataTableUtil to turn table
 * arguments into lists or maps first. Multi-line SQL arrives as the doc string under a step and is
 * the lambda's last parameter. Quoted values arrive as regex groups in the order they appear in
 * the step text.
 */
package galnonor.glue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.steps.DatabaseSteps;
import com.galmeno.tom.cart.core.utl.DataTableUtil;

import cucumber.api.DataTable;
import cucumber.api.java8.En;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Glue code mapping to Cucumber database steps.
 */
public class DatabaseStepsDef implements En {

    private DatabaseSteps dbSteps;
    private DataTableUtil dataTableUtil;

    public DatabaseStepsDef() {

        dbSteps = CartBootstrap.getBean(DatabaseSteps.class);

        dataTableUtil = CartBootstrap.getBean(DataTableUtil.class);

        Then("^I expect to be able to connect to Oracle database with named connection \"([^\"]*)\"$", (String connectionName) -> {
            dbSteps.verifyNamedOracleConnection(connectionName);
        });



        Given("^I set the database connection to configuration \"([^\"]*)\"$", (String dbConfigPrefix) -> {
            dbSteps.setDatabaseConnectionToConfig(dbConfigPrefix);
        });


        Then("^I expect to be able to connect to SQL Server database with named connection \"([^\"]*)\"$", (String connectionName) -> {
            dbSteps.verifyNamedSQLServerConnection(connectionName);
        });

        // Cucumber converts (\\d+) to the Integer maxPollTime; the SQL comes from the doc string
        // that follows the trailing colon.
        Then("^I poll for maximum (\\d+) seconds and expect the result of the SQL query below equals to \"([^\"]*)\":$", (Integer maxPollTime, String expected, String sqlQuery) -> {
            dbSteps.pollUntilMaxTimeVerifySqlResult(maxPollTime,expected,sqlQuery);
        });

        Then("^I invoke SQL stored procedure \"([^\"]*)\" on named connection \"([^\"]*)\" with these parameters:$", (String spName, String connName, DataTable dataTable) -> {
            // Only the first column of the table is kept, as an ordered list of procedure
            // parameters.
            List<String> params = dataTableUtil.getFirstColsAsList(dataTable);
            // The step text names the procedure before the connection, but this call takes the
            // connection first.
            dbSteps.invokeSqlStoredProcedure(connName,spName,params);
        });

        Then("^I expect value of column \"([^\"]*)\" in the below SQL query equals to \"([^\"]*)\":$", (String columnName, String expectedResult, String multiLineSqlQuery) -> {
            dbSteps.iExpectValueOfColumnShouldMatch(columnName,expectedResult,multiLineSqlQuery);
        });


        // Differs from the step above: there is no quoted column name and no trailing colon. Here
        // each column and its query come as rows of a two-column table, passed on as a map.
        Then("^I expect value of column in the below SQL query equals to \"([^\"]*)\"$", (String expectedResult, DataTable columnQueryDataTable) -> {
           Map<String,String> columnQueryMap = dataTableUtil.getTwoColumnAsMap(columnQueryDataTable);
            dbSteps.iExpectValueOfColumnShouldMatch(expectedResult,columnQueryMap);
        });

        Then("^I expect records should be present in table as per below query:$", (String sqlQuery) -> {
            dbSteps.expectRecordsInTableWithQuery(sqlQuery);
        });

        Then("^I execute query \"([^\"]*)\" and extract values of \"([^\"]*)\" into same variables$", (String sqlQuery, String semicolonSeparatedColumns) -> {
            // split(";") drops trailing empty strings: "ID;NAME;" gives [ID, NAME], "ID;;NAME"
            // keeps an empty middle entry, and an empty argument gives one empty entry.
            // Arrays.asList returns a fixed-size list.
            List<String> listOfColumns = Arrays.asList(semicolonSeparatedColumns.split(";"));
            dbSteps.executeQueryAndExtractValues(sqlQuery, listOfColumns);
        });

        // Same as the step above, except that the query comes from the doc string instead of a
        // quoted group.
        Then("^I execute below query and extract values of \"([^\"]*)\" into same variables$", (String semicolonSeparatedColumns, String multiLineQuery) -> {
            List<String> listOfColumns = Arrays.asList(semicolonSeparatedColumns.split(";"));
            dbSteps.executeQueryAndExtractValues(multiLineQuery,listOfColumns);
        });

        Then("^I execute below query$", (String multiLineQuery) -> {
                dbSteps.executeQuery(multiLineQuery);
        });

        // GIVENS
        Given("^I export below sql query results to CSV file \"([^\"]*)\"$", (String csvFilePath, String multiLineSqlQuery) -> {
             dbSteps.exportTableToCSVFile(csvFilePath,multiLineSqlQuery);
        });



    }
}

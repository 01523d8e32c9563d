/*
 * Binds portal steps to one DmpGsPortalSteps instance. These cover menu and tab navigation, table
 * reads and checks, logins, and the create, update, approve and verify flows for benchmarks,
 * instrument groups, classifications, audit log reports, institutions, domain values, account
 * masters and issues. Table-driven steps turn their DataTable into a String map with
 * getTwoColumnAsMap and pass it, sometimes after a quoted value, to a single portal method. The
 * lambdas use only local variables, so sequences such as adding sections, saving, checking My
 * WorkList and approving are ordered by the feature file alone.
 */
package galnonor.glue;

import com.galmeno.tom.cart.core.CartBootstrap;
import com.galmeno.tom.cart.core.utl.DataTableUtil;
import com.galmeno.tom.cart.dmp.steps.DmpGsPortalSteps;

import cucumber.api.DataTable;
import cucumber.api.java8.En;

import java.util.Map;

public class DmpGsPortalStepsDef implements En {

    private DmpGsPortalSteps portalSteps;
    private DataTableUtil dataTableUtil;

    public DmpGsPortalStepsDef() {
        // Both collaborators are looked up before any step is registered, because the lambdas read
        // these fields when Cucumber later runs them.
        portalSteps = CartBootstrap.getBean(DmpGsPortalSteps.class);
        dataTableUtil = CartBootstrap.getBean(DataTableUtil.class);

        // GS navigation and tables
        Then("^I select from GS menu \"([^\"]*)\"$", (String gsMenu) -> {
            portalSteps.selectGsMenu(gsMenu);
        });

        Then("^I close GS tab \"([^\"]*)\"$", (String gsTabName) -> {
            portalSteps.closeGsTab(gsTabName);
        });

        // The step text gives the column before the table XPath, but readColumnNumberToVar takes
        // the XPath first. The result goes to the variable named by the third group.
        Then("^I read column \"([^\"]*)\" number from table with xpath \"([^\"]*)\" and assign to \"([^\"]*)\"$", (String columnName, String xPathOfTable, String varName) -> {
            portalSteps.readColumnNumberToVar(xPathOfTable,columnName,varName);
        });

        // (\\d+) matches digits only, so the row count that Cucumber converts to an Integer is
        // never negative.
        Then("^I expect GS table should have (\\d+) rows$", (Integer expectedRows) -> {
            portalSteps.expectGsTableRowCountShouldMatch(expectedRows);
        });

        // Three groups in order: column name, search text and the name of the key that follows.
        // They are passed through in that same order.
        Then("^I search GS table input column \"([^\"]*)\" with \"([^\"]*)\" followed by \"([^\"]*)\" key$", (String columnName, String text, String followingKey) -> {
            portalSteps.searchGsTableInputColumn(columnName,text,followingKey);
        });

        // Groups are captured as column, row, expected value, but passed as column, expected
        // value, row. Keep this reordering if either the pattern or the method signature changes.
        Then("^I expect column \"([^\"]*)\" value for row (\\d+) should be \"([^\"]*)\"$", (String columnName, Integer rowNum, String expectedValue) -> {
            portalSteps.expectGsTableCellTextShouldMatchForGivenRow(columnName,expectedValue,rowNum);
        });

        // Two login styles exist: this one takes a named configuration, while the role-based steps
        // below take a role name.
        Given("^I login into Golden Source UI with named configuration \"([^\"]*)\"$", (String namedConfig) -> {
            portalSteps.loginGsUIWithNamedConfig(namedConfig);
        });

        // Unlike the row-count and cell steps, this step takes no row number and passes only the
        // column and its expected value.
        Then("^I expect GS table should have records with column \"([^\"]*)\" value \"([^\"]*)\"$", (String columnName, String expectedValue) -> {
            portalSteps.expectRecordsInGsTableWithColumnValue(columnName,expectedValue);
        });

        // This pattern has no closing $, so step text that continues after "opened" still matches
        // it.
        Then("^I expect \"([^\"]*)\" screen is opened", (String tabName) -> {
            portalSteps.verifyTabDisplayed(tabName);
        });

        Given("^I login to golden source UI with \"([^\"]*)\" role$", (String role) -> {
            portalSteps.loginToGSWithUserRole(role);
        });

        // Each benchmark field is one row of a two-column table, converted to a map before the
        // call.
        When("^I create a benchmark with following details$", (DataTable benchMarkDetails) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(benchMarkDetails);
            portalSteps.iCreateBenchMark(dataMap);
        });

        // Kept apart from the plain role login above; this wording is routed to
        // reLoginToGSWithUserRole with the same role string.
        Given("^I relogin to golden source UI with \"([^\"]*)\" role$", (String role) -> {
            portalSteps.reLoginToGSWithUserRole(role);
        });

        // Uses the same table-to-map conversion as the create step and passes the map to
        // iUpdateBenchmark.
        When("^I update benchmark with following details$", (DataTable updateBenchmark) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(updateBenchmark);
            portalSteps.iUpdateBenchmark(dataMap);
        });

        // It is registered with When, but Cucumber matches a definition whatever its
        // Given/When/Then keyword, so feature files may write this check under Then.
        When("^I expect the Benchmark is updated as below$", (DataTable updateBenchmark) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(updateBenchmark);
            portalSteps.iExpectBenchmarkRecordUpdated(dataMap);
        });

        Then("^I logout from Golden Source UI$", () -> {
            portalSteps.iLogoutFromGsUi();
        });

        // Instrument Group
        When("^I create Instrument Group with following details$", (DataTable instrumentGroupTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(instrumentGroupTable);
            portalSteps.iCreateInstrumentGroup(dataMap);
        });

        When("^I update Instrument group with following details$", (DataTable updateInstrumentGroup) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(updateInstrumentGroup);
            portalSteps.iUpdateInstrumentGroup(dataMap);
        });

        When("^I expect the Instrument Group is updated as below$", (DataTable updateInstrumentGroup) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(updateInstrumentGroup);
            portalSteps.iExpectIGRecordUpdated(dataMap);
        });

        // Takes no argument, so this step passes nothing that identifies the record it checks.
        Then("^I expect the Instrument Group record is moved to My WorkList for approval$", () -> {
            portalSteps.iExpectIGInMyWorkList();
        });

        Then("^I approve Instrument Group record$", () -> {
            portalSteps.iApproveIGRecord();
        });

        Then("^I expect Instrument Group is created$", () -> {
            portalSteps.iExpectIGRecordCreated();
        });



        // Industry Classification Details
        When("^I add Industry Classification Details for Classification set \"([^\"]*)\" with following details$", (String setMnemonic, DataTable dataTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(dataTable);
            portalSteps.iAddIndustryClassificationDetails(setMnemonic,dataMap);
        });

        // The work-list and approve steps for Industry Classification pass no arguments to
        // portalSteps.
        Then("^I expect Industry Classification Record is moved to My WorkList for approval$", () -> {
            portalSteps.iExpectIndustryClassificationDetailsAreInMyWorkList();
        });

        Then("^I approve Industry Classification record$", () -> {
            portalSteps.iApproveIndustryClassificationRecord();
        });

        When("^I expect Industry Classification Details are updated as below$", (DataTable dataTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(dataTable);
            portalSteps.iExpectIndustryClassificationDetailsUpdated(dataMap);
        });

        // Mirrors the add step, with the same set mnemonic group and detail map, but routed to the
        // delete method.
        When("^I delete Industry Classification Details for Classification set \"([^\"]*)\" having following details$", (String setMnemonic, DataTable dataTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(dataTable);
            portalSteps.iDeleteIndustryClassificationDetails (setMnemonic,dataMap);
        });

        // Audit Log Report
        When("^I (?:again search|search) Audit Log Report with below details$", (DataTable dataTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(dataTable);
            portalSteps.iSearchAuditLogReport(dataMap);
        });

        // Institution
        When("^I create Institution with following details$", (DataTable institutionTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(institutionTable);
            portalSteps.iCreateInstitution(dataMap);
        });

        Then("^I expect the Institution record is moved to My WorkList for approval$", () -> {
            portalSteps.iExpectInstitutionInMyWorkList();
        });

        Then("^I approve Institution record$", () -> {
            portalSteps.iApproveInstitutionRecord();
        });

        Then("^I expect Institution is created$", () -> {
            portalSteps.iExpectInstitutionRecordCreated();
        });

        When("^I update Institution with following details$", (DataTable institutionTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(institutionTable);
            portalSteps.iUpdateInstitution(dataMap);
        });


        // Expected values come as a table; like the other "updated as below" checks in this class,
        // except the Account Master and Issue ones, it is registered with When.
        When("^I expect the Institution is updated as below$", (DataTable institutionTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(institutionTable);
            portalSteps.iExpectInstitutionUpdated(dataMap);
        });

        // Internal Domain for Data Feed
        When("^I add Domain Values for Internal Domain for Data Feed \"([^\"]*)\" with following details$", (String fieldName, DataTable dataTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(dataTable);
            portalSteps.iAddDomainValuesForIDFDF(fieldName,dataMap);
        });

        Then("^I expect Internal Domain for Data Feed Record is moved to My WorkList for approval$", () -> {
            portalSteps.iExpectDomainValuesForIDFDFAreInMyWorkList();
        });

        Then("^I approve Internal Domain for Data Feed record$", () -> {
            portalSteps.iApproveDomainValueRecordForIDFDF();
        });

        // Feature text must use this pattern's exact wording, including the spelling "Domian", or
        // no definition matches.
        When("^I expect the Internal Domian For Data Feed is updated as below$", (DataTable dataTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(dataTable);
            portalSteps.iExpectDomainValuesForIDFDFUpdated(dataMap);
        });

        // Here the quoted group is a field data class id, not the field name used by the Data Feed
        // variant.
        When("^I add Domain Values for Internal Domain for Data Feed Class \"([^\"]*)\" with following details$", (String fieldDataClassId, DataTable dataTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(dataTable);
            portalSteps.iAddDomainValuesForIDFDFC(fieldDataClassId,dataMap);
        });

        Then("^I expect Internal Domain for Data Feed Class Record is moved to My WorkList for approval$", () -> {
            portalSteps.iExpectDomainValuesForIDFDFCAreInMyWorkList();
        });

        Then("^I approve Internal Domain for Data Feed Class record$", () -> {
            portalSteps.iApproveDomainValueRecordForIDFDFC();
        });

        When("^I expect the Internal Domian For Data Feed Class is updated as below$", (DataTable dataTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(dataTable);
            portalSteps.iExpectDomainValuesForIDFDFCUpdated(dataMap);
        });

        // Reject, close and reassign are registered only for Data Feed Class records. The Data
        // Feed variant has just add, work-list, approve and update-check steps.
        Then("^I reject Internal Domain for Data Feed Class record$", () -> {
            portalSteps.iRejectDomainValueRecordForIDFDFC();
        });

        Then("^I close Internal Domain for Data Feed Class record$", () -> {
            portalSteps.iCloseDomainValueRecordForIDFDFC();
        });

        // The quoted group is passed as the user id for the reassignment.
        Given("^I reassign Internal Domain for Data Feed Class record with \"([^\"]*)\"$", (String userid) -> {
            portalSteps.iReassignDomainValueRecordForIDFDFC(userid);
        });


        // Benchmark
        Then("^I expect the Benchmark record is moved to My WorkList for approval$", () -> {
            portalSteps.iExpectBenchmarkInMyWorkList();
        });

        Then("^I approve Benchmark record$", () -> {
            portalSteps.iApproveBenchmarkRecord();
        });

        Then("^I expect Benchmark is created$", () -> {
            portalSteps.iExpectBenchmarkRecordCreated();
        });

        // Account Master
        When("^I add Portfolio Details for the Account Master as below$", (DataTable acTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(acTable);
            portalSteps.iAddPortfolioDetailsForAccountMaster(dataMap);
        });

        When("^I add Portfolio Managers details for the Account Master as below$", (DataTable acTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(acTable);
            portalSteps.iAddPMDetailsForAccountMaster(dataMap);
        });

        When("^I add Fund Details for the Account Master as below$", (DataTable acTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(acTable);
            portalSteps.iAddFundDetailsForAccountMaster(dataMap);
        });

        // Identifiers, Legacy Identifiers and LBU Identifiers are three separate steps, each with
        // its own table and portal method.
        When("^I add Identifiers details for the Account Master as below$", (DataTable acTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(acTable);
            portalSteps.iAddIdentifiersForAccountMaster(dataMap);
        });

        // The step text says Legacy Identifiers, and the call goes to
        // iAddLegalIdentifiersForAccountMaster.
        When("^I add Legacy Identifiers details for the Account Master as below$", (DataTable acTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(acTable);
            portalSteps.iAddLegalIdentifiersForAccountMaster(dataMap);
        });

        When("^I add LBU Identifiers details for the Account Master as below$", (DataTable acTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(acTable);
            portalSteps.iAddLBUIdentifiersForAccountMaster(dataMap);
        });

        When("^I add XReference details for the Account Master as below$", (DataTable acTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(acTable);
            portalSteps.iAddXReferenceForAccountMaster(dataMap);
        });

        When("^I add Parties details for the Account Master as below$", (DataTable acTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(acTable);
            portalSteps.iAddPartiesForAccountMaster(dataMap);
        });

        // Unlike the other section steps, this text has no "details" after Regulatory, and feature
        // files must match it word for word.
        When("^I add Regulatory for the Account Master as below$", (DataTable acTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(acTable);
            portalSteps.iAddRegulatoryForAccountMaster(dataMap);
        });

        // Takes no argument and calls iSaveAccountMaster, which keeps saving apart from the
        // section-filling steps above.
        Then("^I save the Account Master details$", () -> {
            portalSteps.iSaveAccountMaster();
        });

        Then("^I expect the Account Master record is moved to My WorkList for approval$", () -> {
            portalSteps.iExpectAcctMasterInMyWorkList();
        });

        Then("^I approve Account Master record$", () -> {
            portalSteps.iApproveAcctMasterRecord();
        });

        Then("^I expect Account Master is created$", () -> {
            portalSteps.iExpectAcctMasterRecordCreated();
        });

        // A single-table alternative to the section-by-section steps: the whole account master
        // comes from one two-column table passed to iCreateAccountMaster.
        When("^I create account master with following details$", (DataTable acmDetails) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(acmDetails);
            portalSteps.iCreateAccountMaster(dataMap);
        });

        When("^I update account master with following details$", (DataTable updateAccountMaster) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(updateAccountMaster);
            portalSteps.iUpdateAccountMaster(dataMap);
        });

        // Registered with Then, while the matching benchmark and institution checks use When;
        // either keyword matches any definition.
        Then("^I expect the Account Master is updated as below$", (DataTable accountMaster) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(accountMaster);
            portalSteps.iExpectAccountMasterUpdated(dataMap);
        });



        // Issue
        When("^I add Instrument Details for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddInstrumentDetailsForIssue(dataMap);
        });

        When("^I add Instrument Level Identifiers for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddInstLevelIdentiForIssue(dataMap);
        });

        When("^I add Description for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddDescriptionForIssue(dataMap);
        });


        When("^I add Instrument Classifications for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddInstClassificationForIssue(dataMap);
        });

        When("^I add Institution Roles for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddInstitutionRoleForIssue(dataMap);
        });

        When("^I add Market Listing for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddMarketListingForIssue(dataMap);
        });

        When("^I add Capitalization for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddCapitalizationForIssue(dataMap);
        });

        When("^I add Extended Identifier for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddExtendedIdentifierForIssue(dataMap);
        });

        When("^I add Related Instrument for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddRelatedInstForIssue(dataMap);
        });

        When("^I add Issue Comments for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddIssueCommentsForIssue(dataMap);
        });

        When("^I add Instrument Ratings for the Issue as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iAddInstRatingForIssue(dataMap);
        });

        // Takes no argument, like the Account Master save; the section steps above pass nothing to
        // it directly.
        Then("^I save the Issue details$", () -> {
            portalSteps.iSaveIssue();
        });

        Then("^I expect the Issue record is moved to My WorkList for approval$", () -> {
            portalSteps.iExpectIssueInMyWorkList();
        });

        Then("^I approve Issue record$", () -> {
            portalSteps.iApproveIssueRecord();
        });

        Then("^I expect Issue is created$", () -> {
            portalSteps.iExpectIssueRecordCreated();
        });

        // Creates an issue from one two-column table in a single call, unlike the per-section add
        // steps above.
        When("^I create Issue with following details$", (DataTable issueDetails) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueDetails);
            portalSteps.iCreateIssue(dataMap);
        });

        When("^I update Issue with following details$", (DataTable issueDetails) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueDetails);
            portalSteps.iUpdateIssue(dataMap);
        });

        // Passes the expected issue fields, as a map converted from the table, to
        // iExpectIssueUpdated.
        Then("^I expect the Issue is updated as below$", (DataTable issueTable) -> {
            Map<String,String> dataMap = dataTableUtil.getTwoColumnAsMap(issueTable);
            portalSteps.iExpectIssueUpdated(dataMap);
        });

    }


}

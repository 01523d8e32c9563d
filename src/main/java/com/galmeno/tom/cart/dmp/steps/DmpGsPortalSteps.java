package com.galmeno.tom.cart.dmp.steps;

import java.util.Map;

/**
 * Steps of the GS portal web UI.
 */
public class DmpGsPortalSteps {

	public void selectGsMenu(String gsMenu) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void closeGsTab(String gsTabName) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void readColumnNumberToVar(String xPathOfTable, String columnName, String varName) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void expectGsTableRowCountShouldMatch(int expectedRows) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void searchGsTableInputColumn(String columnName, String text, String followingKey) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void expectGsTableCellTextShouldMatchForGivenRow(String columnName, String expectedValue, int rowNum) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void loginGsUIWithNamedConfig(String namedConfig) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void expectRecordsInGsTableWithColumnValue(String columnName, String expectedValue) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void verifyTabDisplayed(String tabName) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void loginToGSWithUserRole(String role) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iCreateBenchMark(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void reLoginToGSWithUserRole(String role) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iUpdateBenchmark(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectBenchmarkRecordUpdated(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iLogoutFromGsUi() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iCreateInstrumentGroup(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iUpdateInstrumentGroup(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectIGRecordUpdated(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectIGInMyWorkList() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iApproveIGRecord() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectIGRecordCreated() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddIndustryClassificationDetails(String setMnemonic, Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectIndustryClassificationDetailsAreInMyWorkList() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iApproveIndustryClassificationRecord() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iDeleteIndustryClassificationDetails(String setMnemonic, Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectIndustryClassificationDetailsUpdated(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iSearchAuditLogReport(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iCreateInstitution(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectInstitutionInMyWorkList() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iApproveInstitutionRecord() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectInstitutionRecordCreated() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iUpdateInstitution(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectInstitutionUpdated(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddDomainValuesForIDFDF(String fieldName, Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectDomainValuesForIDFDFAreInMyWorkList() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iApproveDomainValueRecordForIDFDF() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectDomainValuesForIDFDFUpdated(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddDomainValuesForIDFDFC(String fieldDataClassId, Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectDomainValuesForIDFDFCAreInMyWorkList() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iApproveDomainValueRecordForIDFDFC() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectDomainValuesForIDFDFCUpdated(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iRejectDomainValueRecordForIDFDFC() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iCloseDomainValueRecordForIDFDFC() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iReassignDomainValueRecordForIDFDFC(String userid) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectBenchmarkInMyWorkList() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iApproveBenchmarkRecord() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectBenchmarkRecordCreated() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddPortfolioDetailsForAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddPMDetailsForAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddFundDetailsForAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddIdentifiersForAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddLegalIdentifiersForAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddLBUIdentifiersForAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddXReferenceForAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddPartiesForAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddRegulatoryForAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iSaveAccountMaster() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectIAcctMasterInMyWorkList() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iApproveAcctMasterRecord() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectAcctMasterRecordCreated() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iCreateAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iUpdateAccountMaster(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectAccountMasterUpdated(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddInstrumentDetailsForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddInstLevelIdentiForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddDescriptionForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddInstClassificationForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddInstitutionRoleForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddMarketListingForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddCapitalizationForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddExtendedIdentifierForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddRelatedInstForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddIssueCommentsForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iAddInstRatingForIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iSaveIssue() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectIIssueInMyWorkList() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iApproveIssueRecord() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectIssueRecordCreated() {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iCreateIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iUpdateIssue(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}

	public void iExpectIssueUpdated(Map<String, String> dataMap) {
		throw new UnsupportedOperationException("GS portal steps are not implemented yet");
	}
}

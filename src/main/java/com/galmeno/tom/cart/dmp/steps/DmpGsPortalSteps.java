/*
 * Drives the GS portal in a browser through XPath built from visible texts: menu entries, field
 * labels, fieldset legends and table headers. The public steps are thin wrappers that pick an
 * entity and call a few private flows, all of which resolve menu, key label and child section from
 * ENTITIES. lastRecords supplies the key for argument-free steps, so a create, update or child-row
 * change of that entity must come first. sectionsEntity lets successive section steps fill one new
 * record until save. Step texts are expanded through StateSvc before use.
 */
package com.galmeno.tom.cart.dmp.steps;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.steps.WebSteps;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.svc.WebTaskSvc;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Steps of the GS portal web UI. The entity steps share one flow: open the entity's screen through
 * its menu, fill the labelled fields, save into My WorkList, act on the work item there, and read
 * the fields back. Steps without arguments act on the record that the last create or update of
 * that entity named.
 */
public class DmpGsPortalSteps {
	private static final Logger LOGGER = LoggerFactory.getLogger(DmpGsPortalSteps.class);

	/**
	 * The prefix of the GS login variables: the url sits at dmp.web.GS.url, and each role's login
	 * sits at dmp.web.GS.<role>.user and .password.
	 */
	public static final String DMP_WEB_GS = "dmp.web.GS";
	/**
	 * The grid that the search, row and work-list steps read. Column names come from its first
	 * header row, and filter inputs from its second.
	 */
	public static final String GRID = "//table[@class='grid']";
	public static final String STATUS = "Status";

	public static final String BENCHMARK = "Benchmark";
	public static final String INSTRUMENT_GROUP = "Instrument Group";
	public static final String INSTITUTION = "Institution";
	public static final String INDUSTRY_CLASSIFICATION = "Industry Classification";
	public static final String IDFDF = "Internal Domain for Data Feed";
	public static final String IDFDFC = "Internal Domain for Data Feed Class";
	public static final String ACCOUNT_MASTER = "Account Master";
	public static final String ISSUE = "Issue";

	/**
	 * Entity name to its menu, the label of its key field and the section of its child rows.
	 */
	private static final Map<String, String[]> ENTITIES = new HashMap<>();

	static {
		// Only Industry Classification and the two Internal Domain entries have the third element,
		// the child-row legend that changeRows and expectRows read, so those two flows serve only
		// these three entities.
		ENTITIES.put(BENCHMARK, new String[] {"Benchmark::Benchmark", "Benchmark Name"});
		ENTITIES.put(INSTRUMENT_GROUP, new String[] {"Security Master::Instrument Group", "Group Name"});
		ENTITIES.put(INSTITUTION, new String[] {"Customer Master::Institution", "Institution Name"});
		ENTITIES.put(INDUSTRY_CLASSIFICATION, new String[] {"Generic Setup::" + INDUSTRY_CLASSIFICATION, "Classification Set Mnemonic", "Classification Details"});
		ENTITIES.put(IDFDF, new String[] {"Generic Setup::" + IDFDF, "Field Name", "Domain Values"});
		ENTITIES.put(IDFDFC, new String[] {"Generic Setup::" + IDFDFC, "Field Data Class Id", "Domain Values"});
		ENTITIES.put(ACCOUNT_MASTER, new String[] {"Customer Master::Account Master", "Account Id"});
		ENTITIES.put(ISSUE, new String[] {"Security Master::Issue", "Instrument Id"});
	}

	@Autowired
	private StateSvc stateSvc;
	@Autowired
	private WebSteps webSteps;
	@Autowired
	private WebTaskSvc webTaskSvc;

	/**
	 * Per entity, the field values of the record that the last create or update named.
	 */
	private final Map<String, Map<String, String>> lastRecords = new HashMap<>();
	/**
	 * The entity whose new record the section steps are filling, until it is saved.
	 */
	private String sectionsEntity;

	public void selectGsMenu(String gsMenu) {
		String xpath = "//div[@id='menu']";
		// For "Security Master::Issue" this clicks //div[@id='menu']/div[a='Security Master']/a
		// and then //div[@id='menu']/div[a='Security Master']/div/div[a='Issue']/a. Each level is
		// looked up only inside the div below the previous entry.
		for (String item : stateSvc.expandVar(gsMenu).split("::")) {
			xpath += "/div[a=" + lit(item) + "]";
			webTaskSvc.clickByXpath(xpath + "/a");
			xpath += "/div";
		}
	}

	public void closeGsTab(String gsTabName) {
		webTaskSvc.clickByXpath("//div[@id='tabs']/span[a=" + lit(stateSvc.expandVar(gsTabName)) + "]/a[@class='tabClose']");
	}

	public void readColumnNumberToVar(String xPathOfTable, String columnName, String varName) {
		// Stores the 1-based column position as text, for example "3" for the third header cell.
		stateSvc.setStringVar(stateSvc.expandVar(varName), String.valueOf(column(stateSvc.expandVar(xPathOfTable), stateSvc.expandVar(columnName))));
	}

	public void expectGsTableRowCountShouldMatch(int expectedRows) {
		int rows = webTaskSvc.findElementsByXPath(GRID + "/tbody/tr").size();
		if (rows != expectedRows) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "GS table has [{}] rows, expected [{}]", rows, expectedRows);
		}
	}

	public void searchGsTableInputColumn(String columnName, String text, String followingKey) {
		// The filter input sits in the second header row under the column's header, so column 2
		// gives //table[@class='grid']/thead/tr[2]/th[2]/input.
		String filter = GRID + "/thead/tr[2]/th[" + column(GRID, stateSvc.expandVar(columnName)) + "]/input";
		webSteps.enterTextIntoGeneric(stateSvc.expandVar(text), "xpath=" + filter, true, stateSvc.expandVar(followingKey), 30);
	}

	public void expectGsTableCellTextShouldMatchForGivenRow(String columnName, String expectedValue, int rowNum) {
		String column = stateSvc.expandVar(columnName);
		// rowNum is an XPath position and so counts from 1.
		verify("column " + column + " of row " + rowNum, stateSvc.expandVar(expectedValue), element(GRID + "/tbody/tr[" + rowNum + "]/td[" + column(GRID, column) + "]").getText());
	}

	public void loginGsUIWithNamedConfig(String namedConfig) {
		String config = stateSvc.expandVar(namedConfig);
		// The named config supplies <config>.url, .user and .password. Each must be set, and var
		// expands its value too.
		login(var(config + ".url"), var(config + ".user"), var(config + ".password"));
	}

	public void expectRecordsInGsTableWithColumnValue(String columnName, String expectedValue) {
		// Passes only when some grid row has the value in that column; otherwise row throws.
		row(GRID, cells(stateSvc.expandVar(columnName), stateSvc.expandVar(expectedValue)));
	}

	public void verifyTabDisplayed(String tabName) {
		webSteps.webElementByXPathShown("//div[@id='tabs']/span[@class='tab active']/a[.=" + lit(stateSvc.expandVar(tabName)) + "]");
	}

	public void loginToGSWithUserRole(String role) {
		// Role approver reads dmp.web.GS.approver.user and .password, while all roles share the
		// url.
		String prefix = DMP_WEB_GS + "." + stateSvc.expandVar(role);
		login(var(DMP_WEB_GS + ".url"), var(prefix + ".user"), var(prefix + ".password"));
	}

	public void iCreateBenchMark(Map<String, String> dataMap) {
		create(BENCHMARK, dataMap);
	}

	public void reLoginToGSWithUserRole(String role) {
		iLogoutFromGsUi();
		loginToGSWithUserRole(role);
	}

	public void iUpdateBenchmark(Map<String, String> dataMap) {
		update(BENCHMARK, dataMap);
	}

	public void iExpectBenchmarkRecordUpdated(Map<String, String> dataMap) {
		expectRecord(BENCHMARK, dataMap);
	}

	public void iLogoutFromGsUi() {
		webTaskSvc.clickByXpath("//a[@id='logout']");
	}

	public void iCreateInstrumentGroup(Map<String, String> dataMap) {
		create(INSTRUMENT_GROUP, dataMap);
	}

	public void iUpdateInstrumentGroup(Map<String, String> dataMap) {
		update(INSTRUMENT_GROUP, dataMap);
	}

	public void iExpectIGRecordUpdated(Map<String, String> dataMap) {
		expectRecord(INSTRUMENT_GROUP, dataMap);
	}

	public void iExpectIGInMyWorkList() {
		expectWorkItem(INSTRUMENT_GROUP, STATUS, "Open");
	}

	public void iApproveIGRecord() {
		act(INSTRUMENT_GROUP, "Approve", STATUS, "Approved");
	}

	public void iExpectIGRecordCreated() {
		expectCreated(INSTRUMENT_GROUP);
	}

	public void iAddIndustryClassificationDetails(String setMnemonic, Map<String, String> dataMap) {
		changeRows(INDUSTRY_CLASSIFICATION, setMnemonic, dataMap, true);
	}

	public void iExpectIndustryClassificationDetailsAreInMyWorkList() {
		expectWorkItem(INDUSTRY_CLASSIFICATION, STATUS, "Open");
	}

	public void iApproveIndustryClassificationRecord() {
		act(INDUSTRY_CLASSIFICATION, "Approve", STATUS, "Approved");
	}

	public void iDeleteIndustryClassificationDetails(String setMnemonic, Map<String, String> dataMap) {
		changeRows(INDUSTRY_CLASSIFICATION, setMnemonic, dataMap, false);
	}

	public void iExpectIndustryClassificationDetailsUpdated(Map<String, String> dataMap) {
		expectRows(INDUSTRY_CLASSIFICATION, dataMap);
	}

	public void iSearchAuditLogReport(Map<String, String> dataMap) {
		selectGsMenu("Reports::Audit Log Report");
		// The report filters are filled by label anywhere on the screen, and nothing is remembered
		// in lastRecords.
		fill(null, expand(dataMap));
		webTaskSvc.clickByXpath("//button[.='Search']");
	}

	public void iCreateInstitution(Map<String, String> dataMap) {
		create(INSTITUTION, dataMap);
	}

	public void iExpectInstitutionInMyWorkList() {
		expectWorkItem(INSTITUTION, STATUS, "Open");
	}

	public void iApproveInstitutionRecord() {
		act(INSTITUTION, "Approve", STATUS, "Approved");
	}

	public void iExpectInstitutionRecordCreated() {
		expectCreated(INSTITUTION);
	}

	public void iUpdateInstitution(Map<String, String> dataMap) {
		update(INSTITUTION, dataMap);
	}

	public void iExpectInstitutionUpdated(Map<String, String> dataMap) {
		expectRecord(INSTITUTION, dataMap);
	}

	public void iAddDomainValuesForIDFDF(String fieldName, Map<String, String> dataMap) {
		changeRows(IDFDF, fieldName, dataMap, true);
	}

	public void iExpectDomainValuesForIDFDFAreInMyWorkList() {
		expectWorkItem(IDFDF, STATUS, "Open");
	}

	public void iApproveDomainValueRecordForIDFDF() {
		act(IDFDF, "Approve", STATUS, "Approved");
	}

	public void iExpectDomainValuesForIDFDFUpdated(Map<String, String> dataMap) {
		expectRows(IDFDF, dataMap);
	}

	public void iAddDomainValuesForIDFDFC(String fieldDataClassId, Map<String, String> dataMap) {
		changeRows(IDFDFC, fieldDataClassId, dataMap, true);
	}

	public void iExpectDomainValuesForIDFDFCAreInMyWorkList() {
		expectWorkItem(IDFDFC, STATUS, "Open");
	}

	public void iApproveDomainValueRecordForIDFDFC() {
		act(IDFDFC, "Approve", STATUS, "Approved");
	}

	public void iExpectDomainValuesForIDFDFCUpdated(Map<String, String> dataMap) {
		expectRows(IDFDFC, dataMap);
	}

	public void iRejectDomainValueRecordForIDFDFC() {
		act(IDFDFC, "Reject", STATUS, "Rejected");
	}

	public void iCloseDomainValueRecordForIDFDFC() {
		act(IDFDFC, "Close", STATUS, "Closed");
	}

	public void iReassignDomainValueRecordForIDFDFC(String userid) {
		act(IDFDFC, "Reassign", "Assigned To", stateSvc.expandVar(userid));
	}

	public void iExpectBenchmarkInMyWorkList() {
		expectWorkItem(BENCHMARK, STATUS, "Open");
	}

	public void iApproveBenchmarkRecord() {
		act(BENCHMARK, "Approve", STATUS, "Approved");
	}

	public void iExpectBenchmarkRecordCreated() {
		expectCreated(BENCHMARK);
	}

	public void iAddPortfolioDetailsForAccountMaster(Map<String, String> dataMap) {
		addSection(ACCOUNT_MASTER, "Portfolio Details", dataMap);
	}

	public void iAddPMDetailsForAccountMaster(Map<String, String> dataMap) {
		addSection(ACCOUNT_MASTER, "Portfolio Managers", dataMap);
	}

	public void iAddFundDetailsForAccountMaster(Map<String, String> dataMap) {
		addSection(ACCOUNT_MASTER, "Fund Details", dataMap);
	}

	public void iAddIdentifiersForAccountMaster(Map<String, String> dataMap) {
		addSection(ACCOUNT_MASTER, "Identifiers", dataMap);
	}

	public void iAddLegalIdentifiersForAccountMaster(Map<String, String> dataMap) {
		addSection(ACCOUNT_MASTER, "Legacy Identifiers", dataMap);
	}

	public void iAddLBUIdentifiersForAccountMaster(Map<String, String> dataMap) {
		addSection(ACCOUNT_MASTER, "LBU Identifiers", dataMap);
	}

	public void iAddXReferenceForAccountMaster(Map<String, String> dataMap) {
		addSection(ACCOUNT_MASTER, "XReference", dataMap);
	}

	public void iAddPartiesForAccountMaster(Map<String, String> dataMap) {
		addSection(ACCOUNT_MASTER, "Parties", dataMap);
	}

	public void iAddRegulatoryForAccountMaster(Map<String, String> dataMap) {
		addSection(ACCOUNT_MASTER, "Regulatory", dataMap);
	}

	public void iSaveAccountMaster() {
		save();
	}

	public void iExpectAcctMasterInMyWorkList() {
		expectWorkItem(ACCOUNT_MASTER, STATUS, "Open");
	}

	public void iApproveAcctMasterRecord() {
		act(ACCOUNT_MASTER, "Approve", STATUS, "Approved");
	}

	public void iExpectAcctMasterRecordCreated() {
		expectCreated(ACCOUNT_MASTER);
	}

	public void iCreateAccountMaster(Map<String, String> dataMap) {
		create(ACCOUNT_MASTER, dataMap);
	}

	public void iUpdateAccountMaster(Map<String, String> dataMap) {
		update(ACCOUNT_MASTER, dataMap);
	}

	public void iExpectAccountMasterUpdated(Map<String, String> dataMap) {
		expectRecord(ACCOUNT_MASTER, dataMap);
	}

	public void iAddInstrumentDetailsForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Instrument Details", dataMap);
	}

	public void iAddInstLevelIdentiForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Instrument Level Identifiers", dataMap);
	}

	public void iAddDescriptionForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Description", dataMap);
	}

	public void iAddInstClassificationForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Instrument Classifications", dataMap);
	}

	public void iAddInstitutionRoleForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Institution Roles", dataMap);
	}

	public void iAddMarketListingForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Market Listing", dataMap);
	}

	public void iAddCapitalizationForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Capitalization", dataMap);
	}

	public void iAddExtendedIdentifierForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Extended Identifier", dataMap);
	}

	public void iAddRelatedInstForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Related Instrument", dataMap);
	}

	public void iAddIssueCommentsForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Issue Comments", dataMap);
	}

	public void iAddInstRatingForIssue(Map<String, String> dataMap) {
		addSection(ISSUE, "Instrument Ratings", dataMap);
	}

	public void iSaveIssue() {
		save();
	}

	public void iExpectIssueInMyWorkList() {
		expectWorkItem(ISSUE, STATUS, "Open");
	}

	public void iApproveIssueRecord() {
		act(ISSUE, "Approve", STATUS, "Approved");
	}

	public void iExpectIssueRecordCreated() {
		expectCreated(ISSUE);
	}

	public void iCreateIssue(Map<String, String> dataMap) {
		create(ISSUE, dataMap);
	}

	public void iUpdateIssue(Map<String, String> dataMap) {
		update(ISSUE, dataMap);
	}

	public void iExpectIssueUpdated(Map<String, String> dataMap) {
		expectRecord(ISSUE, dataMap);
	}

	private void login(String url, String user, String password) {
		// Clears any half-filled sectioned record, so the next section step opens a new record
		// instead of continuing one from the previous session.
		sectionsEntity = null;
		webSteps.openWebUrl(url);
		webSteps.enterTextIntoGeneric(user, "id=username", true, null, 30);
		webSteps.enterTextIntoGeneric(password, "id=password", true, null, 30);
		webTaskSvc.clickByXpath("//button[@id='loginButton']");
		// The union matches either the user badge or the login error. element takes the first
		// match in document order, and its id tells success from failure. When neither is there,
		// element throws.
		WebElement shown = element("//span[@id='user'] | //div[@id='loginError']");
		if (!"user".equals(shown.getAttribute("id"))) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "login of user [{}] at [{}] failed: [{}]", user, url, shown.getText());
		}
		LOGGER.info("logged in to GS UI [{}] as [{}]", url, user);
	}

	private void create(String entity, Map<String, String> dataMap) {
		// The values are expanded once, and the same map is both remembered and typed, so what
		// expectCreated later checks equals what was entered.
		Map<String, String> values = expand(dataMap);
		// isNew true drops the values remembered for an earlier record of the entity.
		remember(entity, values, true);
		openNew(entity);
		fill(null, values);
		save();
	}

	private void openNew(String entity) {
		selectGsMenu(ENTITIES.get(entity)[0]);
		webTaskSvc.clickByXpath("//button[.='Add New']");
	}

	/**
	 * Fills one section of a new record, opening the record on the first section.
	 */
	private void addSection(String entity, String section, Map<String, String> dataMap) {
		Map<String, String> values = expand(dataMap);
		// A first section step, or one for another entity, opens a new record and restarts its
		// remembered values. Later steps for the same entity add to that screen until save clears
		// sectionsEntity.
		if (!entity.equals(sectionsEntity)) {
			openNew(entity);
			lastRecords.put(entity, new LinkedHashMap<>());
			sectionsEntity = entity;
		}
		// Merging the values of all sections lets expectCreated check them all. A label repeated
		// in two sections keeps the later value.
		lastRecords.get(entity).putAll(values);
		fill(section, values);
	}

	/**
	 * Adds a child row with the values to the record with that key, or deletes the child row that
	 * has them, and saves.
	 */
	private void changeRows(String entity, String key, Map<String, String> dataMap, boolean add) {
		String section = ENTITIES.get(entity)[2];
		Map<String, String> values = expand(dataMap);
		// Only the key is remembered here. Key ABC gives {Classification Set Mnemonic=ABC}, which
		// is merged with the last values when the key is the same. The child-row values themselves
		// are not remembered.
		openRecord(entity, key(entity, remember(entity, cells(ENTITIES.get(entity)[1], stateSvc.expandVar(key)), false)));
		if (add) {
			fill(section, values);
			// The Add button inside the section's fieldset adds the filled child row before the
			// record is saved.
			webTaskSvc.clickByXpath(fieldset(section) + "//button[.='Add']");
		} else {
			// Clicks Delete on the last child row whose cells match every given value in their
			// columns.
			row(fieldset(section) + "//table", values).findElement(By.xpath("td/a[.='Delete']")).click();
		}
		save();
	}

	private void expectRows(String entity, Map<String, String> dataMap) {
		// Reopens the record that the last create, update or child-row change named, then passes
		// only if a child row has all the given values.
		openRecord(entity, key(entity, lastRecords.get(entity)));
		row(fieldset(ENTITIES.get(entity)[2]) + "//table", expand(dataMap));
	}

	private void update(String entity, Map<String, String> dataMap) {
		Map<String, String> values = expand(dataMap);
		// Without the key label, the update targets the last remembered record and adds to its
		// values. For example, last {Benchmark Name=B1, Description=x} and update {Description=y}
		// remember {Benchmark Name=B1, Description=y} and open B1.
		openRecord(entity, key(entity, remember(entity, values, false)));
		fill(null, values);
		save();
	}

	/**
	 * Opens the record from the entity's search screen, searching its key column.
	 */
	private void openRecord(String entity, String key) {
		String keyLabel = ENTITIES.get(entity)[1];
		selectGsMenu(ENTITIES.get(entity)[0]);
		searchGsTableInputColumn(keyLabel, key, "ENTER");
		// Clicks the first cell of the last grid row whose key column equals the key.
		row(GRID, cells(keyLabel, key)).findElement(By.xpath("td")).click();
	}

	private void expectRecord(String entity, Map<String, String> dataMap) {
		Map<String, String> values = expand(dataMap);
		Map<String, String> last = lastRecords.get(entity);
		// The key comes from the given values when they hold the key label or nothing is
		// remembered, and otherwise from the last record. With neither available, key throws.
		openRecord(entity, key(entity, values.containsKey(ENTITIES.get(entity)[1]) || last == null ? values : last));
		for (Map.Entry<String, String> value : values.entrySet()) {
			// Each expected value is compared with the value attribute of the labelled input
			// anywhere on the screen.
			verify(entity + " field " + value.getKey(), value.getValue(), element(field(null, value.getKey())).getAttribute("value"));
		}
	}

	private void expectCreated(String entity) {
		// Before any create, the empty default map holds no key, so key fails with
		// UNSATISFIED_IMPLICIT_ASSUMPTION.
		expectRecord(entity, lastRecords.getOrDefault(entity, new HashMap<>()));
	}

	/**
	 * Keeps the entity's record values: a create starts afresh, an update of the same key adds to
	 * the last values.
	 */
	private Map<String, String> remember(String entity, Map<String, String> values, boolean isNew) {
		Map<String, String> record = new LinkedHashMap<>();
		Map<String, String> last = lastRecords.get(entity);
		String keyLabel = ENTITIES.get(entity)[1];
		// The last values are kept only for an update or child-row change whose values either lack
		// the key label or repeat the remembered key. A different key starts a new record.
		if (!isNew && last != null && (!values.containsKey(keyLabel) || values.get(keyLabel).equals(last.get(keyLabel)))) {
			record.putAll(last);
		}
		record.putAll(values);
		lastRecords.put(entity, record);
		return record;
	}

	private String key(String entity, Map<String, String> values) {
		// A null map, such as when nothing is remembered yet, and a missing key label both end in
		// the same error.
		String key = values == null ? null : values.get(ENTITIES.get(entity)[1]);
		if (key == null) {
			throw new CartException(CartExceptionType.UNSATISFIED_IMPLICIT_ASSUMPTION, "no [{}] record named by a create or update", entity);
		}
		return key;
	}

	private void fill(String section, Map<String, String> values) {
		for (Map.Entry<String, String> value : values.entrySet()) {
			// Each label's input is looked up inside the section's fieldset, or anywhere in
			// div#screen when section is null, and filled in map order.
			webSteps.enterTextIntoGeneric(value.getValue(), "xpath=" + field(section, value.getKey()), true, null, 30);
		}
	}

	private void save() {
		// Cleared before the click, so even a failed save ends the section sequence, and the next
		// section step opens a new record.
		sectionsEntity = null;
		webTaskSvc.clickByXpath("//button[.='Save']");
		// The save counts only once the confirmation mentioning My WorkList is shown.
		webSteps.webElementByXPathShown("//div[@id='msg'][contains(., 'submitted to My WorkList')]");
	}

	/**
	 * The entity's last work item in My WorkList, for the record the last create or update named.
	 */
	private WebElement workItem(String entity) {
		selectGsMenu("Work Lists::My WorkList");
		// Matches both the Entity and Record columns, so an item of another entity with the same
		// key is not picked. The last matching row is used.
		return row(GRID, cells("Entity", entity, "Record", key(entity, lastRecords.get(entity))));
	}

	private void expectWorkItem(String entity, String column, String expected) {
		String actual = workItem(entity).findElement(By.xpath("td[" + column(GRID, column) + "]")).getText();
		verify(entity + " work item " + column, expected, actual);
	}

	/**
	 * Presses the button of the entity's work item, then expects the column to show the value.
	 */
	private void act(String entity, String button, String column, String value) {
		workItem(entity).findElement(By.xpath("td")).click();
		// Only the reassign action needs input: the new user is typed into the Reassign To field
		// before the button is pressed.
		if (column.equals("Assigned To")) {
			webSteps.enterTextIntoGeneric(value, "xpath=" + field(null, "Reassign To"), true, null, 30);
		}
		webTaskSvc.clickByXpath("//button[.=" + lit(button) + "]");
		// Goes back to My WorkList through workItem and checks the column; for example, Approve
		// must leave Status as Approved.
		expectWorkItem(entity, column, value);
	}

	private String field(String section, String label) {
		// Label Group Name with no section gives
		// //div[@id='screen']//div[@class='field'][label='Group Name']/input.
		return (section == null ? "//div[@id='screen']" : fieldset(section)) + "//div[@class='field'][label=" + lit(label) + "]/input";
	}

	private String fieldset(String section) {
		return "//fieldset[legend=" + lit(section) + "]";
	}

	/**
	 * The 1-based position of the column among the table's header cells.
	 */
	private int column(String table, String column) {
		List<WebElement> headers = webTaskSvc.findElementsByXPath(table + "/thead/tr[1]/th");
		for (int i = 0; i < headers.size(); i++) {
			// Header texts are trimmed before the comparison, so headers Entity, Record and Status
			// give 3 for Status.
			if (headers.get(i).getText().trim().equals(column)) {
				return i + 1;
			}
		}
		throw new CartException(CartExceptionType.VERIFICATION_FAILED, "no column [{}] in table [{}]", column, table);
	}

	/**
	 * The last row of the table whose cells have the given texts.
	 */
	private WebElement row(String table, Map<String, String> cells) {
		// Starting with true() lets each cell append " and ..." the same way, and leaves a valid
		// XPath that matches every row when cells is empty. For example, {Entity=Issue} with
		// Entity first gives //table[@class='grid']/tbody/tr[true() and td[1]='Issue'].
		StringBuilder xpath = new StringBuilder(table + "/tbody/tr[true()");
		for (Map.Entry<String, String> cell : cells.entrySet()) {
			xpath.append(" and td[").append(column(table, cell.getKey())).append("]=").append(lit(cell.getValue()));
		}
		List<WebElement> rows = webTaskSvc.findElementsByXPath(xpath.append("]").toString());
		if (rows.isEmpty()) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "no row with {} in table [{}]", cells, table);
		}
		// With duplicates, the bottom row in table order wins.
		return rows.get(rows.size() - 1);
	}

	private WebElement element(String xpath) {
		List<WebElement> elements = webTaskSvc.findElementsByXPath(xpath);
		if (elements.isEmpty()) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "GS UI shows no [{}]", xpath);
		}
		return elements.get(0);
	}

	private void verify(String what, String expected, String actual) {
		// expected is the receiver, so a null actual, such as a missing value attribute, counts as
		// a mismatch.
		if (!expected.equals(actual)) {
			throw new CartException(CartExceptionType.VERIFICATION_FAILED, "{} is [{}], expected [{}]", what, actual, expected);
		}
	}

	private Map<String, String> cells(String... columnValues) {
		Map<String, String> cells = new LinkedHashMap<>();
		// Arguments come as column and value pairs, such as cells("Entity", "Issue", "Record",
		// "X1"). Their order is kept for the XPath.
		for (int i = 0; i < columnValues.length; i += 2) {
			cells.put(columnValues[i], columnValues[i + 1]);
		}
		return cells;
	}

	private Map<String, String> expand(Map<String, String> dataMap) {
		Map<String, String> values = new LinkedHashMap<>();
		// Both labels and values may hold ${name} references. The given map's order is kept, so
		// fields are filled in that order.
		dataMap.forEach((label, value) -> values.put(stateSvc.expandVar(label), stateSvc.expandVar(value)));
		return values;
	}

	private String var(String name) {
		String value = stateSvc.getStringVar(name);
		if (value == null) {
			throw new CartException(CartExceptionType.UNSATISFIED_IMPLICIT_ASSUMPTION, "variable [{}] is not set", name);
		}
		// The stored value is expanded too, so it may refer to other variables.
		return stateSvc.expandVar(value);
	}

	/**
	 * The text as an XPath string literal.
	 */
	private static String lit(String text) {
		// XPath 1.0 literals have no escape character, so text holding an apostrophe is wrapped in
		// double quotes; Men's Wear gives "Men's Wear".
		return text.contains("'") ? "\"" + text + "\"" : "'" + text + "'";
	}
}

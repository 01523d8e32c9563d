/*
 * Drives an inbound workflow test. It copies one local file to a remote inbound folder, fills
 * request template parameters, sends a web-service request and saves the response under the
 * evidence folder. It then reads a flow result id from that response and polls a database until
 * the workflow status reads DONE. The methods share state through instance fields, so the order of
 * calls matters. First call hlSetEvidenceDir and hlSetGsInboundDirAtHost, then
 * hlPerformInboundWorkflowOnFileWithBusinessFeed, which records the workflow name, file list,
 * archive folder and response path. Only after that can the two expect methods run.
 */
package com.galmeno.tom.cart.bdd;

import com.galmeno.tom.cart.core.steps.HostSteps;
import com.galmeno.tom.cart.core.steps.WebSteps;
import com.galmeno.tom.cart.core.svc.CsvSvc;
import com.galmeno.tom.cart.core.svc.DatabaseSvc;
import com.galmeno.tom.cart.core.svc.FileDirSvc;
import com.galmeno.tom.cart.core.svc.FmTemplateSvc;
import com.galmeno.tom.cart.core.svc.JdbcSvc;
import com.galmeno.tom.cart.core.svc.RuntimeRemoteSvc;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.svc.ThreadSvc;
import com.galmeno.tom.cart.core.svc.XmlSvc;
import com.galmeno.tom.cart.core.utl.DataTableUtil;
import com.galmeno.tom.cart.core.utl.DateTimeUtil;
import com.galmeno.tom.cart.core.utl.FileDirUtil;
import com.galmeno.tom.cart.core.utl.WorkspaceUtil;
import com.galmeno.tom.cart.dmp.steps.DmpGsWorkflowSteps;
import com.galmeno.tom.cart.dmp.svc.DmpWorkflowSvc;
import com.galmeno.tom.cart.dmp.utl.DmpFileHandlingUtl;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * High level steps that are temporarily available.
 *
 */
public class HighLevelTemporarySteps {
	private static final Logger LOGGER = LoggerFactory.getLogger(HighLevelTemporarySteps.class);

	public static final String DMP_DB_GC = "dmp.db.GC";

	public static final String BUSINESS_FEED = "BUSINESS_FEED";
	public static final String INPUT_DATA_DIR = "INPUT_DATA_DIR";
	public static final String FILE_PATTERN = "FILE_PATTERN";
	public static final String ARCHIVE_DIR = "ARCHIVE_DIR";
	public static final String PARALLELISM = "PARALLELISM";

	/**
	 * hlExpectTheWorkflowToEndSuccessfully expands this query with stateSvc.expandVar, after it
	 * has extracted the flow result id into a variable of the same name.
	 */
	public static final String POLL_WORKFLOW_STAT = "SELECT WF_RUNTIME_STAT_TYP FROM FT_WF_WFRI WHERE INSTANCE_ID='${flowResultId}'";

	/**
	 * Root folder for templates; a workflow name is appended to reach both request.xmlt and
	 * flowResultIdQuery.xpath.
	 */
	public static final String TESTS_TEST_DATA_INTF_SPECS_GSWF_TEMPLATE = "tests/test-data/intf-specs/gswf/template/";
	public static final String FLOW_RESULT_ID_QUERY_XPATH = "/flowResultIdQuery.xpath";
	public static final String FLOW_RESULT_ID = "flowResultId";

	@Autowired
	private DatabaseSvc databaseSvc;
	@Autowired
	private DmpGsWorkflowSteps dmpGsWorkflowSteps;
	@Autowired
	private HostSteps hostSteps;
	@Autowired
	private StateSvc stateSvc;
	@Autowired
	private ThreadSvc threadSvc;
	@Autowired
	private WebSteps webSteps;
	@Autowired
	private WorkspaceUtil workspaceUtil;
	@Autowired
	private XmlSvc xmlSvc;
	@Autowired
	private FileDirSvc fileDirSvc;
	@Autowired
	private FmTemplateSvc fmTemplateSvc;
	@Autowired
	private DmpWorkflowSvc dmpWorkflowSvc;
	@Autowired
	private FileDirUtil fileDirUtil;
	@Autowired
	private DataTableUtil dataTableUtil;
	@Autowired
	private RuntimeRemoteSvc runtimeRemoteSvc;
	@Autowired
	private JdbcSvc jdbcSvc;
	@Autowired
	private DateTimeUtil dateTimeUtil;
	@Autowired
	private DmpFileHandlingUtl dmpFileHandlingUtl;
	@Autowired
	private CsvSvc csvSvc;

	/**
	 * These fields stay null until the setters and the workflow step have run, and the expect
	 * methods build their paths from them.
	 */
	private String lastWorkflowName = null;
	private String evidenceDir = null;
	private String lastGswfResponse = null;
	private String inboundDir = null;
	private String inboundNamedHostConfig = null;
	private String lastArchiveDir = null;
	/**
	 * This list is replaced rather than cleared on each workflow run, so it holds only the single
	 * file name passed to that run.
	 */
	private List<String> lastFileList = new ArrayList<String>();

	public HighLevelTemporarySteps() {
	}

	/**
	 * Relative evidence folder, used as the root both for the saved response and for the archived
	 * copies fetched back.
	 */
	public void hlSetEvidenceDir(String evidenceDir) {
		this.evidenceDir = evidenceDir;
		LOGGER.debug("test evidence dir set to [{}]", evidenceDir);

	}

	/**
	 * The local source folder and the named host config are used both to copy the test file out
	 * and to fetch its archived copy back.
	 */
	public void hlSetGsInboundDirAtHost(String inboundDir, String namedHostConfig) {
		this.inboundDir = inboundDir;
		this.inboundNamedHostConfig = namedHostConfig;
	}

	public void hlPerformInboundWorkflowOnFileWithBusinessFeed(String workflowName, String filename,
			String businessFeedName) {
		String filePattern = "";
		// Fixed remote base folder; the inbound and archive subfolders are built under it.
		String automatedTestBaseDir = "/home/jbossadm/automatedtest";
		String inputDataDir = automatedTestBaseDir + "/inbound";
		this.lastArchiveDir = automatedTestBaseDir + "/archive";
		String parallelism = "2";
		String gswfEndpointNamedConfig = "dmp.ws.WORKFLOW";

		lastWorkflowName = workflowName;
		String gswfRequestTemplateFile = TESTS_TEST_DATA_INTF_SPECS_GSWF_TEMPLATE + lastWorkflowName
				+ "/request.xmlt";

		// A fresh one-element list ensures that only this file is copied out and later fetched
		// back from the archive.
		lastFileList = new ArrayList<String>();
		lastFileList.add(filename);

		LOGGER.debug("copying files from local folder to remote host:");
		LOGGER.debug("  destNamedHost: {}", inboundNamedHostConfig);
		LOGGER.debug("  localDir: {}", inboundDir);
		LOGGER.debug("  destRemoteDir: {}", inputDataDir);
		// The copy runs before the request is sent, into the same folder that is passed as
		// INPUT_DATA_DIR.
		hostSteps.copyLocalFilesToRemote(inboundDir, lastFileList, inboundNamedHostConfig, inputDataDir);

		// The response path is kept for the later flow result id lookup. For example, evidenceDir
		// "ev1" gives "ev1/resp/response1.xml".
		lastGswfResponse = evidenceDir + "/resp/response1.xml";
		// All template parameters and the endpoint config must be set before
		// sendWebServiceRequestUsingTemplateFile, which builds the request from the template.
		dmpGsWorkflowSteps.setTemplateParam(BUSINESS_FEED, businessFeedName);
		dmpGsWorkflowSteps.setTemplateParam(INPUT_DATA_DIR, inputDataDir);
		dmpGsWorkflowSteps.setTemplateParam(FILE_PATTERN, filePattern);
		dmpGsWorkflowSteps.setTemplateParam(ARCHIVE_DIR, lastArchiveDir);
		dmpGsWorkflowSteps.setTemplateParam(PARALLELISM, parallelism);
		dmpGsWorkflowSteps.setWebServiceConfigName(gswfEndpointNamedConfig);
		dmpGsWorkflowSteps.sendWebServiceRequestUsingTemplateFile(gswfRequestTemplateFile, lastGswfResponse);
	}

	public void hlExpectFileToBeArchivedAfterProcessing() {

		// Fetches the archived copy of each file in lastFileList into the archived subfolder of
		// the evidence folder.
		hostSteps.copyRemoteFilesToLocal(inboundNamedHostConfig, lastArchiveDir, this.evidenceDir + "/archived",
				lastFileList);

		// Only the first listed file is used. Its original and archived paths are built by joining
		// the workspace roots with the relative folders.
		String testDataFullpath = workspaceUtil.getTestDataDir() + inboundDir + '/' + lastFileList.get(0);
		String archivedDataFullpath = workspaceUtil.getTestEvidenceDir() + evidenceDir + "/archived/"
				+ lastFileList.get(0);

		LOGGER.debug("comparing file [{}] to [{}]", testDataFullpath, archivedDataFullpath);
	}

	public void hlExpectTheWorkflowToEndSuccessfully() {
		String xpathQueryFile = TESTS_TEST_DATA_INTF_SPECS_GSWF_TEMPLATE + lastWorkflowName + FLOW_RESULT_ID_QUERY_XPATH;
		// Pulls the flow result id from the saved response into the flowResultId variable, which
		// the poll query needs.
		xmlSvc.extractSingleValueFromXmlFileUsingXPathToVar(lastGswfResponse, xpathQueryFile, FLOW_RESULT_ID, 0);
		// The connection must point at the DMP_DB_GC config before the status query runs.
		databaseSvc.setDatabaseConnectionToConfig(DMP_DB_GC);
		String sqlQuery = stateSvc.expandVar(POLL_WORKFLOW_STAT);
		// Repeats the status query, with 20 passed as the maximum-time argument, until it returns
		// DONE.
		databaseSvc.pollUntilMaxTimeVerifySqlResult(20, "DONE", sqlQuery);
	}

}

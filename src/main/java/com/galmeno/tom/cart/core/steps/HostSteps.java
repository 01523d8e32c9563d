package com.galmeno.tom.cart.core.steps;

import com.galmeno.tom.cart.core.svc.RuntimeRemoteSvc;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.utl.WorkspaceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Steps on named remote hosts.
 */
public class HostSteps {

	@Autowired
	private RuntimeRemoteSvc runtimeRemoteSvc;
	@Autowired
	private StateSvc stateSvc;
	@Autowired
	private WorkspaceUtil workspaceUtil;

	/**
	 * Copies the files of localDir, under the test data folder, to remoteDir on the named host.
	 */
	public void copyLocalFilesToRemote(String localDir, List<String> files, String namedHost, String remoteDir) {
		// The test data folder is prefixed by plain concatenation, with no separator added.
		runtimeRemoteSvc.copyLocalFilesToRemote(workspaceUtil.getTestDataDir() + stateSvc.expandVar(localDir), expand(files),
				stateSvc.expandVar(namedHost), stateSvc.expandVar(remoteDir));
	}

	/**
	 * Copies the files of remoteDir on the named host to localDir under the test evidence folder,
	 * creating localDir.
	 */
	public void copyRemoteFilesToLocal(String namedHost, String remoteDir, String localDir, List<String> files) {
		String evidenceDir = workspaceUtil.getTestEvidenceDir() + stateSvc.expandVar(localDir);
		// Creates the evidence folder and any missing parents before the copy; an existing folder
		// is left as it is.
		new File(evidenceDir).mkdirs();
		runtimeRemoteSvc.copyRemoteFilesToLocal(stateSvc.expandVar(namedHost), stateSvc.expandVar(remoteDir), evidenceDir,
				expand(files));
	}

	/**
	 * Expands each name, keeping the order, into a new list; the caller's list is unchanged.
	 */
	private List<String> expand(List<String> files) {
		List<String> expanded = new ArrayList<String>();
		for (String file : files) {
			expanded.add(stateSvc.expandVar(file));
		}
		return expanded;
	}
}

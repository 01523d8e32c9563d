// Stand-in for the GS data-management web UI: users with roles, menus, tabs, search screens with a
// filterable table, record forms of labelled fields, Save into My WorkList, approval, and an audit
// log. Records, work items and the audit log live in localStorage, so they survive a re-login.
var USERS = {maker1: ['Maker#1', 'maker'], checker1: ['Checker#1', 'checker'], checker2: ['Checker#2', 'checker']};
// Entity screens by name: their menu, sections of labelled fields (the first field is the key) and
// a section of child rows.
var DOMAIN_VALUES = ['Domain Values', ['Data Source', 'Feed Value', 'Internal Value']];
var ENTITIES = {
	'Benchmark': {menu: 'Benchmark', sections: {'Benchmark Details': ['Benchmark Name', 'Benchmark Description', 'Benchmark Currency']}},
	'Instrument Group': {menu: 'Security Master', sections: {'Group Details': ['Group Name', 'Group Description', 'Group Purpose']}},
	'Institution': {menu: 'Customer Master', sections: {'Institution Details': ['Institution Name', 'Country of Domicile', 'LEI']}},
	'Industry Classification': {menu: 'Generic Setup', sections: {'Classification Set': ['Classification Set Mnemonic', 'Classification Set Name']},
		child: ['Classification Details', ['Class Mnemonic', 'Class Name', 'Level Number']]},
	'Internal Domain for Data Feed': {menu: 'Generic Setup', sections: {'Field': ['Field Name', 'Field Description']}, child: DOMAIN_VALUES},
	'Internal Domain for Data Feed Class': {menu: 'Generic Setup', sections: {'Field Data Class': ['Field Data Class Id', 'Class Description']}, child: DOMAIN_VALUES},
	'Account Master': {menu: 'Customer Master', sections: {'Portfolio Details': ['Account Id', 'Account Name'], 'Portfolio Managers': ['Portfolio Manager'],
		'Fund Details': ['Fund Type'], 'Identifiers': ['Account Identifier'], 'Legacy Identifiers': ['Legacy Identifier'], 'LBU Identifiers': ['LBU Identifier'],
		'XReference': ['XReference Id'], 'Parties': ['Party Name'], 'Regulatory': ['Regulator']}},
	'Issue': {menu: 'Security Master', sections: {'Instrument Details': ['Instrument Id', 'Instrument Name'], 'Instrument Level Identifiers': ['ISIN'],
		'Description': ['Description'], 'Instrument Classifications': ['Classification'], 'Institution Roles': ['Issuer'], 'Market Listing': ['Market'],
		'Capitalization': ['Shares Outstanding'], 'Extended Identifier': ['Extended Identifier'], 'Related Instrument': ['Related Instrument Id'],
		'Issue Comments': ['Comment'], 'Instrument Ratings': ['Rating']}}
};
// The records that the screens without a create step start with.
var SEED = {'Industry Classification': [{'Classification Set Mnemonic': 'GICS', 'Classification Set Name': 'Global Industry Classification'}],
	'Internal Domain for Data Feed': [{'Field Name': 'CURRENCY', 'Field Description': 'Currency code'}],
	'Internal Domain for Data Feed Class': [{'Field Data Class Id': 'ISSUE_TYPE', 'Class Description': 'Issue types'}]};
var MENUS = {'Work Lists': ['My WorkList'], 'Reports': ['Audit Log Report']};
var WORK_COLS = ['Id', 'Entity', 'Record', 'Action', 'Status', 'Maker', 'Assigned To'];
var AUDIT_COLS = ['Date', 'User', 'Entity', 'Record', 'Action'];
var S, user, err = '', msg = '', openMenu = '', tabs = [], active = '', views = {}, gridCols, F = {}, C = {}, Q = {}, R = {};

function start() {
	S = JSON.parse(localStorage.getItem('gs')) || {records: SEED, work: [], audit: []};
	for (var e in ENTITIES) {
		var x = ENTITIES[e];
		x.key = x.sections[Object.keys(x.sections)[0]][0];
		MENUS[x.menu] = (MENUS[x.menu] || []).concat(e);
	}
	render();
}

function esc(t) {
	return String(t == null ? '' : t).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/"/g, '&quot;');
}

function field(label, model) {
	return '<div class="field"><label>' + esc(label) + '</label><input value="' + esc(window[model][label]) + '" oninput="' + model + '[this.previousSibling.textContent]=this.value"></div>';
}

function login() {
	var u = document.getElementById('username').value;
	if (!USERS[u] || USERS[u][0] != document.getElementById('password').value) {
		err = 'Invalid user name or password';
	} else {
		user = u;
		err = msg = active = '';
		tabs = [];
	}
	render();
}

function logout() {
	user = null;
	render();
}

function render() {
	var h;
	if (!user) {
		h = '<div id="login"><div class="field"><label>User Name</label><input id="username"></div><div class="field"><label>Password</label><input id="password" type="password"></div><button id="loginButton" onclick="login()">Login</button>' + (err ? '<div id="loginError">' + err + '</div>' : '') + '</div>';
	} else {
		h = '<div id="header">User: <span id="user">' + user + '</span> (' + USERS[user][1] + ') <a id="logout" onclick="logout()">Logout</a></div><div id="menu">';
		for (var m in MENUS) {
			h += '<div class="m"><a onclick="openMenu=this.textContent;render()">' + m + '</a><div' + (openMenu == m ? '' : ' style="display:none"') + '>';
			MENUS[m].forEach(function (t) { h += '<div class="m"><a onclick="openTab(this.textContent)">' + t + '</a></div>'; });
			h += '</div></div>';
		}
		h += '</div><div id="tabs">';
		tabs.forEach(function (t) { h += '<span class="tab' + (t == active ? ' active' : '') + '"><a class="tabTitle" onclick="active=this.textContent;render()">' + t + '</a> <a class="tabClose" onclick="closeTab(\'' + t + '\')">x</a></span> '; });
		h += '</div><div id="msg">' + esc(msg) + '</div><div id="screen">' + (active ? screen() : '') + '</div>';
	}
	document.getElementById('app').innerHTML = h;
}

function openTab(t) {
	openMenu = msg = '';
	if (tabs.indexOf(t) < 0) {
		tabs.push(t);
	}
	active = t;
	views[t] = {filters: {}};
	Q = {};
	R = {};
	render();
}

function closeTab(t) {
	tabs.splice(tabs.indexOf(t), 1);
	if (active == t) {
		active = tabs.length ? tabs[tabs.length - 1] : '';
	}
	render();
}

function screen() {
	var V = views[active], e = ENTITIES[active];
	if (active == 'Audit Log Report') {
		return '<fieldset><legend>Search Criteria</legend>' + ['User', 'Entity', 'Record', 'Action'].map(function (l) { return field(l, 'Q'); }).join('') + '</fieldset><button onclick="search()">Search</button>' + grid(AUDIT_COLS, V.rows || [], '');
	}
	if (active == 'My WorkList') {
		return V.item != null ? item(S.work[V.item]) : grid(WORK_COLS, S.work, 'openItem');
	}
	if (V.form) {
		var h = '';
		for (var s in e.sections) {
			h += '<fieldset><legend>' + s + '</legend>' + e.sections[s].map(function (l) { return field(l, 'F'); }).join('') + '</fieldset>';
		}
		if (e.child) {
			var cols = e.child[1];
			h += '<fieldset><legend>' + e.child[0] + '</legend>' + cols.map(function (l) { return field(l, 'C'); }).join('') + '<button onclick="(F.rows = F.rows || []).push(C);C = {};render()">Add</button><table class="rows"><thead><tr><th>'
				+ cols.join('</th><th>') + '</th><th></th></tr></thead><tbody>' + (F.rows || []).map(function (r, i) {
				return '<tr>' + cols.map(function (c) { return '<td>' + esc(r[c]) + '</td>'; }).join('') + '<td><a onclick="F.rows.splice(' + i + ', 1);render()">Delete</a></td></tr>';
			}).join('') + '</tbody></table></fieldset>';
		}
		return h + '<button onclick="save()">Save</button>';
	}
	return '<button onclick="openRec(-1)">Add New</button>' + grid(e.sections[Object.keys(e.sections)[0]], S.records[active] || [], 'openRec');
}

// The table of a screen: a header row, a row of column filters (applied on Enter or Tab), the rows.
function grid(cols, rows, click) {
	var f = views[active].filters, h = '<table class="grid"><thead><tr>';
	gridCols = cols;
	cols.forEach(function (c) { h += '<th>' + esc(c) + '</th>'; });
	h += '</tr><tr>';
	cols.forEach(function (c, j) { h += '<th><input value="' + esc(f[c]) + '" onkeydown="if(event.key==\'Enter\'||event.key==\'Tab\')filter(' + j + ',this.value)"></th>'; });
	h += '</tr></thead><tbody>';
	rows.forEach(function (r, i) {
		if (cols.every(function (c) { return esc(r[c]).toLowerCase().indexOf(esc(f[c]).toLowerCase()) >= 0; })) {
			h += '<tr onclick="' + click + '(' + i + ')">' + cols.map(function (c) { return '<td>' + esc(r[c]) + '</td>'; }).join('') + '</tr>';
		}
	});
	return h + '</tbody></table>';
}

function filter(j, text) {
	views[active].filters[gridCols[j]] = text;
	render();
}

function openRec(i) {
	var V = views[active];
	V.form = true;
	V.isNew = i < 0;
	F = JSON.parse(JSON.stringify(V.isNew ? {} : S.records[active][i]));
	C = {};
	render();
}

function save() {
	var V = views[active], key = F[ENTITIES[active].key];
	S.work.push({Id: S.work.length + 1, Entity: active, Record: key, Action: V.isNew ? 'New' : 'Update', Status: 'Open', Maker: user, 'Assigned To': '', data: F});
	audit(active, key, V.isNew ? 'Create' : 'Update');
	V.form = false;
	msg = 'Record ' + key + ' submitted to My WorkList';
	render();
}

function audit(entity, record, action) {
	S.audit.push({Date: new Date().toISOString().slice(0, 19).replace('T', ' '), User: user, Entity: entity, Record: record, Action: action});
	localStorage.setItem('gs', JSON.stringify(S));
}

function openItem(i) {
	views[active].item = i;
	render();
}

function item(w) {
	var h = '<div id="item">' + w.Action + ' ' + w.Entity + ' ' + esc(w.Record) + ': ' + w.Status + '</div>';
	if (w.Status == 'Open' && USERS[user][1] == 'checker') {
		h += '<button onclick="act(this.textContent)">Approve</button><button onclick="act(this.textContent)">Reject</button>';
	}
	if (w.Status != 'Approved' && w.Status != 'Closed') {
		h += '<button onclick="act(this.textContent)">Close</button>' + field('Reassign To', 'R') + '<button onclick="act(this.textContent)">Reassign</button>';
	}
	return h;
}

// Approve applies the item's record, Reject and Close set its status, Reassign its user.
function act(action) {
	var w = S.work[views[active].item], to = R['Reassign To'];
	if (action == 'Reassign') {
		if (!USERS[to]) {
			msg = 'Unknown user ' + to;
			return render();
		}
		w['Assigned To'] = to;
	} else {
		w.Status = {Approve: 'Approved', Reject: 'Rejected', Close: 'Closed'}[action];
	}
	if (action == 'Approve') {
		var recs = S.records[w.Entity] = S.records[w.Entity] || [], key = ENTITIES[w.Entity].key;
		var i = recs.findIndex(function (r) { return r[key] == w.Record; });
		recs.splice(i < 0 ? recs.length : i, 1, w.data);
	}
	audit(w.Entity, w.Record, action);
	views[active].item = null;
	msg = w.Entity + ' ' + w.Record + ': ' + action + ' done';
	render();
}

function search() {
	views[active].rows = S.audit.filter(function (a) {
		return ['User', 'Entity', 'Record', 'Action'].every(function (l) { return !Q[l] || a[l] == Q[l]; });
	});
	render();
}

// Stand-in for the script of the Green Package web UI: expands and collapses the left menu tree
// from its expanders or its titles, opens the sector summary screen and builds its grid from the
// market values below, with group totals and weights of the total, and expands the portfolio groups.
var gp = {
	groups: {
		"Asia Equity": {"TLP_TH_IDF_EQ": 47000000, "TLP_IN_GRW_EQ": 23500000},
		"Asia Fixed Income": {"TLP_CN_BND_FI": 29500000}
	},

	init: function () {
		document.querySelectorAll("a.treeCollapseExpand").forEach(function (a) {
			a.onclick = function () {
				var sign = a.firstElementChild, open = sign.className == "Tminus";
				sign.className = open ? "Tplus" : "Tminus";
				sign.textContent = open ? "+" : "-";
				a.parentNode.querySelector(".treeChildren").style.display = open ? "none" : "block";
				return false;
			};
			a.parentNode.querySelector("span a").onclick = a.onclick;
		});
		document.querySelector("a[data-screen]").onclick = function () {
			gp.sectorSummary();
			return false;
		};
	},

	// adds a row of text cells, its id ending in _locked or _unlocked
	row: function (table, id, cells, attrs) {
		var tr = document.createElement("tr");
		tr.id = id + "_" + table;
		for (var name in attrs) {
			tr.setAttribute(name, attrs[name]);
		}
		cells.forEach(function (text) {
			tr.insertCell().textContent = text;
		});
		document.getElementById(table).appendChild(tr);
		return tr;
	},

	sectorSummary: function () {
		document.getElementById("sectorSummary").style.display = "block";
		if (document.getElementById("g0_locked")) {
			return;
		}
		var total = 0, n = 0, g, p;
		for (g in gp.groups) {
			for (p in gp.groups[g]) {
				total += gp.groups[g][p];
			}
		}
		var weight = function (mv) { return (mv / total * 100).toFixed(2); };
		for (g in gp.groups) {
			let gid = "g" + n++, sum = 0, members = [];
			for (p in gp.groups[g]) {
				sum += gp.groups[g][p];
			}
			var cell = gp.row("locked", gid, [" " + g], {group: g}).cells[0];
			gp.row("unlocked", gid, [sum, weight(sum)], {});
			for (p in gp.groups[g]) {
				var mv = gp.groups[g][p], id = "p" + n++;
				members.push(gp.row("locked", id, [p], {port: p, style: "display:none"}));
				members.push(gp.row("unlocked", id, [mv, weight(mv)], {style: "display:none"}));
			}
			var toggle = document.createElement("a");
			toggle.href = "#";
			toggle.className = "groupToggle";
			toggle.textContent = "[+]";
			toggle.onclick = function () {
				members.forEach(function (tr) {
					tr.style.display = tr.style.display == "none" ? "" : "none";
				});
				return false;
			};
			cell.insertBefore(toggle, cell.firstChild);
		}
	}
};

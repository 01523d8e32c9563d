Feature: GS portal entities from maker to checker

  @web
  Scenario: Three entities from maker to checker; tables; audit log
    Given I use the named environment "local"
    And I login into Golden Source UI with named configuration "dmp.web.GS"
    When I create a benchmark with following details
      | Benchmark Name | BM-1 |
      | Benchmark Description | Equity index |
      | Benchmark Currency | USD |
    Then I expect the Benchmark record is moved to My WorkList for approval
    When I create Instrument Group with following details
      | Group Name | IG-1 |
    Then I expect the Instrument Group record is moved to My WorkList for approval
    When I create Institution with following details
      | Institution Name | Bank One |
    Then I expect the Institution record is moved to My WorkList for approval
    And I expect GS table should have 3 rows
    Given I relogin to golden source UI with "checker" role
    When I approve Benchmark record
    And I approve Instrument Group record
    And I approve Institution record
    Then I expect Benchmark is created
    And I expect Instrument Group is created
    And I expect Institution is created
    Given I relogin to golden source UI with "maker" role
    When I update benchmark with following details
      | Benchmark Description | Bond index |
    And I update Instrument group with following details
      | Group Purpose | Liquidity |
    And I update Institution with following details
      | LEI | 5493001KJTIIGC8Y1R12 |
    And I relogin to golden source UI with "checker" role
    And I approve Benchmark record
    And I approve Instrument Group record
    And I approve Institution record
    Then I expect the Benchmark is updated as below
      | Benchmark Currency | USD |
    And I expect the Instrument Group is updated as below
      | Group Purpose | Liquidity |
    And I expect the Institution is updated as below
      | LEI | 5493001KJTIIGC8Y1R12 |
    When I select from GS menu "Benchmark::Benchmark"
    And I search GS table input column "Benchmark Name" with "bm-1" followed by "ENTER" key
    Then I expect "Benchmark" screen is opened
    And I expect GS table should have 1 rows
    And I read column "Benchmark Currency" number from table with xpath "//table[@class='grid']" and assign to "column"
    And I expect the value of var "column" equals to "3"
    And I expect column "Benchmark Description" value for row 1 should be "Bond index"
    When I search Audit Log Report with below details
      | Record | BM-1 |
    Then I expect GS table should have 4 rows
    And I expect column "User" value for row 1 should be "maker1"
    And I expect GS table should have records with column "Action" value "Approve"
    When I again search Audit Log Report with below details
      | Entity | Institution |
      | Action | Update |
    Then I expect GS table should have 1 rows
    When I close GS tab "Audit Log Report"
    Then I expect "Institution" screen is opened
    And I close all opened web browsers

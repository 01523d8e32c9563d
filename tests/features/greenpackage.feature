@web
Feature: Green Package stand-in

  Scenario: Sector summary
    Given I use the named environment "local"
    And I set the web configuration of "gp" from properties with prefix "brs.web.greenpackage"
    When I open a web session from web configuration "gp"
    And I select the Green Package left menu item "Green Package::China India::Sector Summary"
    And I expand the "Asia Equity" portfolio group
    Then I expect to see the column with title "Weight %" for portfolio "TLP_TH_IDF_EQ" to exactly equals to "47.00"
    And I expect to see the column with title "MV" for portfolio "TLP_IN_GRW_EQ" to be numerically equals to "23500000" with relative tolerance of "1.e-14"
    And I close all opened web browsers

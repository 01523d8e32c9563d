Feature: Green Package cell checks

  Background:
    Given I use the named environment "local"
    And I open a web session from URL "${gp.url}"
    And I click on the Green Package left menu item with title "Green Package"
    And I select the Green Package left menu item "Green Package::China India::Sector Summary"
    And I expand the "Asia Equity" portfolio group

  Scenario: pass
    Then I expect to see the column with title "Weight %" for portfolio "TLP_TH_IDF_EQ" to exactly equals to "47.00"
    And I expect to see the column with title "MV" for portfolio "TLP_IN_GRW_EQ" to be numerically equals to "23700000" with relative tolerance of "0.01"

  Scenario: exact fails
    Then I expect to see the column with title "MV" for portfolio "TLP_TH_IDF_EQ" to exactly equals to "47000001"

  Scenario: numeric fails
    Then I expect to see the column with title "MV" for portfolio "TLP_IN_GRW_EQ" to be numerically equals to "24000000" with relative tolerance of "0.01"

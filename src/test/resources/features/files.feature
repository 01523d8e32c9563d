Feature: Files
  Scenario: Save, rename, check
    Given I create the folder "${ft}/sub" if it does not exist
    And I save file "${ft}/a.csv" as "${ft}/c.csv"
    And I rename file "${ft}/c.csv" as "${ft}/sub/d.csv"
    Then I expect to see the file "${ft}/sub/d.csv" exists
    And I expect to see the size of the file "${ft}/sub/d.csv" to be non-zero
    And I expect file "${ft}/sub/d.csv" should have 2 records

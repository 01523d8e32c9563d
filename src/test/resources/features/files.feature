Feature: Files
  Scenario: Save, rename and check a file
    Given I create the folder "${ftDir}/sub" if it does not exist
    And I save file "${ftDir}/a.csv" as "${ftDir}/c.csv"
    And I rename file "${ftDir}/c.csv" as "${ftDir}/sub/d.csv"
    Then I expect to see the file "${ftDir}/sub/d.csv" exists
    And I expect to see the size of the file "${ftDir}/sub/d.csv" to be non-zero
    And I expect file "${ftDir}/sub/d.csv" should have 2 records

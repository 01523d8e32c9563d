Feature: A comparison that fails

  Scenario: The value differs from the expected one
    Given I assign "one" to variable "value"
    Then I expect the value of var "value" equals to "two"

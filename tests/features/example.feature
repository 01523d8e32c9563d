Feature: Configuration and variables

  Scenario: Variables from the named environment and the steps
    Given I use the named environment "local"
    And I assign "${example.greeting} world" to variable "message"
    And I assign below value to variable "note"
      """
      ${message}!
      """
    And I generate a UUID and store in variable "runId"
    And I generate value with date format "yyyy-MM-dd" and assign to variable "today"
    When I modify date "2024-01-31" with "+1d -2M +1y" from source format "yyyy-MM-dd" to destination format "dd/MM/yyyy" and assign to "shifted"
    Then I expect the value of var "message" equals to "hello world"
    And I expect the value of var "note" equals to "hello world!"
    And I expect the value of var "shifted" equals to "01/12/2024"

@web
Feature: GS portal record families through My WorkList

  Background:
    Given I use the named environment "local"
    And I login to golden source UI with "checker" role

  Scenario: Account Master
    When I add Portfolio Details for the Account Master as below
      | Account Id | AC-1 |
      | Account Name | G |
    And I add Portfolio Managers details for the Account Master as below
      | Portfolio Manager | JS |
    And I add Fund Details for the Account Master as below
      | Fund Type | Mutual |
    And I add Identifiers details for the Account Master as below
      | Account Identifier | A1 |
    And I add Legacy Identifiers details for the Account Master as below
      | Legacy Identifier | L1 |
    And I add LBU Identifiers details for the Account Master as below
      | LBU Identifier | U1 |
    And I add XReference details for the Account Master as below
      | XReference Id | X1 |
    And I add Parties details for the Account Master as below
      | Party Name | Bank |
    And I add Regulatory for the Account Master as below
      | Regulator | SEC |
    And I save the Account Master details
    Then I expect the Account Master record is moved to My WorkList for approval
    When I approve Account Master record
    Then I expect Account Master is created
    When I create account master with following details
      | Account Id | AC-2 |
      | Regulator | FCA |
    And I approve Account Master record
    And I update account master with following details
      | Fund Type | Pension |
    And I approve Account Master record
    Then I expect the Account Master is updated as below
      | Fund Type | Pension |

  Scenario: Issue
    When I add Instrument Details for the Issue as below
      | Instrument Id | IS-1 |
      | Instrument Name | B30 |
    And I add Instrument Level Identifiers for the Issue as below
      | ISIN | US01 |
    And I add Description for the Issue as below
      | Description | Senior |
    And I add Instrument Classifications for the Issue as below
      | Classification | Debt |
    And I add Institution Roles for the Issue as below
      | Issuer | B1 |
    And I add Market Listing for the Issue as below
      | Market | XNYS |
    And I add Capitalization for the Issue as below
      | Shares Outstanding | 1000 |
    And I add Extended Identifier for the Issue as below
      | Extended Identifier | E1 |
    And I add Related Instrument for the Issue as below
      | Related Instrument Id | IS-0 |
    And I add Issue Comments for the Issue as below
      | Comment | New |
    And I add Instrument Ratings for the Issue as below
      | Rating | AA |
    And I save the Issue details
    Then I expect the Issue record is moved to My WorkList for approval
    When I approve Issue record
    Then I expect Issue is created
    When I create Issue with following details
      | Instrument Id | IS-2 |
      | Market | XLON |
    And I approve Issue record
    And I update Issue with following details
      | Rating | A |
    And I approve Issue record
    Then I expect the Issue is updated as below
      | Market | XLON |
      | Rating | A |

  Scenario: Internal Domain for Data Feed (Class)
    When I add Domain Values for Internal Domain for Data Feed "CURRENCY" with following details
      | Feed Value | US Dollar |
      | Internal Value | USD |
    Then I expect Internal Domain for Data Feed Record is moved to My WorkList for approval
    When I approve Internal Domain for Data Feed record
    Then I expect the Internal Domian For Data Feed is updated as below
      | Internal Value | USD |
    When I add Domain Values for Internal Domain for Data Feed Class "ISSUE_TYPE" with following details
      | Feed Value | Stock |
    Then I expect Internal Domain for Data Feed Class Record is moved to My WorkList for approval
    When I reassign Internal Domain for Data Feed Class record with "checker2"
    And I reject Internal Domain for Data Feed Class record
    And I close Internal Domain for Data Feed Class record
    And I add Domain Values for Internal Domain for Data Feed Class "ISSUE_TYPE" with following details
      | Feed Value | Bond |
    And I approve Internal Domain for Data Feed Class record
    Then I expect the Internal Domian For Data Feed Class is updated as below
      | Feed Value | Bond |

  Scenario: Industry Classification
    When I add Industry Classification Details for Classification set "GICS" with following details
      | Class Mnemonic | 10 |
      | Class Name | Energy |
    Then I expect Industry Classification Record is moved to My WorkList for approval
    When I approve Industry Classification record
    Then I expect Industry Classification Details are updated as below
      | Class Name | Energy |
    When I delete Industry Classification Details for Classification set "GICS" having following details
      | Class Mnemonic | 10 |
    And I approve Industry Classification record
    And I close all opened web browsers

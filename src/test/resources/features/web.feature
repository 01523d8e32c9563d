@web
Feature: Browser steps

  Scenario: all
    Given I assign "//a[@id='k']" to variable "xpath.k"
    And I assign "css=#r" to variable "el.r"
    And I set the web configuration of "pages" from properties with prefix "pages"
    When I open a web session from web configuration "pages"
    And I click the web element with id "b"
    And I click the web element with CSS class "c"
    And I click the web element with xpath "//a[@id='x']"
    And I click on the named web element "xpath.k"
    And I click using Javascript the web element with xpath "//i[@id='hid']"
    And I right click the web element "el.r"
    And I click on the Green Package left menu item with title "seven"
    And I click the web element "xpath=//b[@id='op']"
    And I wait maximum 5 seconds for the element "id=late" to appear
    And I submit the form of the web element with id "f1"
    And I enter the text "abc" into web element with id "t0"
    And I enter the text "abc" into web element "id=t"
    And I enter the text "hi" into web element "name=q" followed by "ENTER" key
    And I perform selection of the visible value "b" on web element "s"
    When I click the web element with id "dl"
    Then I move the downloaded file with name "cart-dl.txt" to test evidence folder "downloads"
    When I click the web element with id "tab"
    And I switch to the next browser tab
    Then I expect to see the web element with id "p2"
    And I assign current browser window handle name to variable "tab2"
    When I switch to the next browser tab
    And I click the web element with xpath "//a[@id='back']" on browser window that has web element with xpath "//p[@id='p2']"
    Then I expect to see the web element with xpath "//p[.='back']"
    When I close web browsers instance
    And I pause for 1 seconds
    Then I expect to see the web element with xpath "//p[.='id css xpath prop js right text op submit abc enter:hi b ']"
    And I take a screenshot
    And I close all opened web browsers

  Scenario: missing element
    Given I open a web session from URL "${pages.url}"
    Then I wait maximum 1 seconds for the element "id=nope" to appear

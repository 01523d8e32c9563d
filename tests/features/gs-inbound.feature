Feature: GS inbound workflow

  Scenario: A file goes through the inbound workflow
    Given I use the named environment "local"
    And I expect to be able to reach TCP service listening to port "${dmp.host.GS.port}" on host "${dmp.host.GS.host}"
    And I expect to be able to login to named host "dmp.host.GS"
    And I set the evidence folder to "gswf"
    And I set the GS inbound folder to "gswf/inbound" at named host config "dmp.host.GS"
    When I perform inbound GS workflow "BusinessFeedInbound" on file "prices.csv" with business feed "PRICES"
    Then I expect the file to be archived after processing
    And I expect the workflow to end successfully

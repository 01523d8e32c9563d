Feature: Database steps on in-memory H2

  Scenario: Write on one connection, read on another
    Given I assign "jdbc:h2:mem:dbsteps;MODE=Oracle;DB_CLOSE_DELAY=-1" to variable "test.db.url"
    And I assign "${test.db.url}" to variable "test.reader.url"
    And I assign "bob" to variable "who"
    Then I expect to be able to connect to Oracle database with named connection "test.db"
    And I expect to be able to connect to SQL Server database with named connection "test.reader"
    Given I set the database connection to configuration "test.db"
    When I execute below query
      """
      CREATE TABLE T (ID INT, NAME VARCHAR(9))
      """
    And I execute below query
      """
      CREATE SEQUENCE POLLS
      """
    And I execute below query
      """
      CREATE ALIAS ADD_ROW FOR "galnonor.glue.DatabaseStepsDefTest.addRow"
      """
    And I execute below query
      """
      INSERT INTO T VALUES (2, '${who}')
      """
    And I invoke SQL stored procedure "ADD_ROW" on named connection "test.db" with these parameters:
      | 1   |
      | ann |
    Given I set the database connection to configuration "test.reader"
    Then I expect records should be present in table as per below query:
      """
      SELECT * FROM T WHERE ID = 1
      """
    And I expect value of column "name" in the below SQL query equals to "${who}":
      """
      SELECT NAME FROM T WHERE ID = 2
      """
    And I expect value of column in the below SQL query equals to "2"
      | ID | SELECT ID FROM T WHERE NAME = 'bob' |
      | N  | SELECT COUNT(*) AS N FROM T         |
    When I execute query "SELECT ID, NAME FROM T ORDER BY ID" and extract values of "ID;NAME" into same variables
    And I execute below query and extract values of "N" into same variables
      """
      SELECT COUNT(*) AS N FROM T
      """
    And I execute SQL query below and assign the result column names to variables with prefix "row." of the same name:
      """
      SELECT NAME FROM T WHERE ID = 2
      """
    Then I expect the value of "${row.NAME}" equals to "bob"
    And I poll for maximum 5 seconds and expect the result of the SQL query below equals to "DONE":
      """
      SELECT CASE WHEN NEXT VALUE FOR POLLS > 1 THEN 'DONE' ELSE 'BUSY' END FROM DUAL
      """
    And I export below sql query results to CSV file "target/db-steps/t.csv"
      """
      SELECT ID, NAME FROM T ORDER BY ID
      """

package com.galmeno.tom.cart.lgcy.svc;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.svc.ExcelFileSvc;
import com.galmeno.tom.cart.core.svc.JdbcSvc;
import com.galmeno.tom.cart.lgcy.mdl.LegacyAttributionParams;
import com.google.common.base.Strings;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Loads legacy attribution rows from an Excel sheet into a table on the internal.db.RECON
 * connection, one row at a time, with periodic commits.
 */
public class LegacyExcelFileSvc {

    private static final Logger LOGGER = LoggerFactory.getLogger(LegacyExcelFileSvc.class);

    @Autowired
    private ExcelFileSvc excelFileSvc;

    @Autowired
    private JdbcSvc jdbcSvc;

    /**
     * The check below is "greater than", so a commit comes after every 5001 inserts, not after
     * 5000.
     */
    public final static int BULK_COUNTER_LIMIT = 5000;


    /**
     * Inserts the Excel sheet rows beginning from the supplied row into the
     * database table named in the parameters, until the end of data.
     * <p>
     * This method does the following:
     * <ol>
     * <li>Reads the value of the first (indicator) column of the row</li>
     * <li>If empty, then checks if the next row's indicator column has a value;
     * if so, the row is skipped</li>
     * <li>Otherwise builds the row values, preceded by the prefix values</li>
     * <li>Inserts rows with a non-empty indicator column, at security or pockets level</li>
     * <li>Commits after every BULK_COUNTER_LIMIT inserts and at the end</li>
     * <li>Stops when an empty indicator column is followed by another empty one</li>
     * </ol>
     * <p>
     * This method is used to deal with legacy data extracts specified using Excel.
     * <p>
     *
     * @param headers          - The headers of the data records
     * @param prefixValues     - The fixed values placed before the row values
     * @param sheet            - The Apache POI API Excel sheet
     * @param startingRowNum   - The first sheet row number to begin processing
     * @param noOfCols         - The number of data columns of the Excel sheet to be
     *                         read
     * @param params           - Instance of LegacyAttributionParams to hold attribution parameters
     */
    public void writeSheetRangeToNamedDbWithPrefix(List<String> headers, List<String> prefixValues, Sheet sheet, int startingRowNum,
                                             int noOfCols, LegacyAttributionParams params) {

        int rowNum = startingRowNum;

        int headerCount = 0;
        if (headers != null) {
            headerCount = headers.size();
        }
        
        int prefixValuesCount = 0;
        if (prefixValues != null) {
            prefixValuesCount = prefixValues.size();
        }


        try {

            String[] dataLine;
            int bulkCounter = 0;

            // The table name is put into the SQL with String.format, and only the values are bound
            // as parameters. The number of placeholders must match the setString calls in the
            // populate methods: 20 for security level and 18 for pockets level.
            String sqlInsertKDriveSecurityRaw = null;          
            if(params.isSecurityLevel()) {
            	sqlInsertKDriveSecurityRaw = String.format("INSERT INTO [dbo].[%s] (FileID, PortfolioCode, AttributionModelCode, PortfolioName, AttributionMethodName, ReportEndDate, AssetClass_TAB, PORTFOLIO_ROR, INDEX_ROR, PORTFOLIO_WEIGHT_END, PORTFOLIO_WEIGHT_AVERAGE, INDEX_WEIGHT_END, INDEX_WEIGHT_AVERAGE, PORTFOLIO_CONTRIBUTION, INDEX_CONTRIBUTION,"
        			+ "SECURITY_WEIGHTING, ASSET_WEIGHTING, SECURITY_TIMING, SECURITY_SELECTION, CURRENCY_EFFECT) VALUES "            			
        			+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", params.getTableName());
            }
            else {
            	sqlInsertKDriveSecurityRaw = String.format("INSERT INTO [dbo].[%s] (FileID, PortfolioCode, AttributionModelCode, PortfolioName, AttributionMethodName, ReportEndDate, AssetClass_TAB, PORTFOLIO_ROR, INDEX_ROR, PORTFOLIO_WEIGHT_END, PORTFOLIO_WEIGHT_AVERAGE, INDEX_WEIGHT_END, INDEX_WEIGHT_AVERAGE, PORTFOLIO_CONTRIBUTION, INDEX_CONTRIBUTION,"
            			+ "ASSET_WEIGHTING, SECURITY_SELECTION, CURRENCY_EFFECT) VALUES "            			
            			+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", params.getTableName());
            }            
            
            // One statement is prepared and reused for every row, and each row is run with execute
            // rather than batched.
            PreparedStatement ps = jdbcSvc.getPreparedStatementOnNamedConnection("internal.db.RECON", sqlInsertKDriveSecurityRaw);
            
            // This array is never read afterwards, so the header count has no effect on the load.
            if (headerCount > 0) {
                dataLine = new String[headerCount];
            }

            String indicatorColValue;
            boolean skipLine;

            // Process starts from supplied row#
            // Continues until an empty indicator column is followed by another empty one
            do {
                skipLine = false;
                // Column 0 is read on every pass because it decides both whether to skip the row
                // and when to stop.
                indicatorColValue = excelFileSvc.getValueAtRowCol(sheet, rowNum, 0);

                // Check if the value in the row is empty
                // If empty, then check if 2 consecutive rows are empty
                // If they are empty then end of data has been reached
                // If the next row contains data, then continue
                if (Strings.isNullOrEmpty(indicatorColValue)) {
                    // A single blank row between data rows is skipped. Two blank rows in a row end
                    // the loop, so a gap of two or more blank rows cuts off any data after it.
                    String nextRowValue = excelFileSvc.getValueAtRowCol(sheet, rowNum + 1, 0);
                    if(!Strings.isNullOrEmpty(nextRowValue)){
                        skipLine = true;
                    }
                }

                if(!skipLine) {
                    // Get values of the row
                    String[] nextLine = new String[noOfCols+prefixValuesCount];
                    int i;
                    for (i = 0; i < prefixValuesCount; i++) {
                        nextLine[i] = prefixValues.get(i);
                    }               
                    for (i = 0; i < noOfCols; i++) {
                        nextLine[i+prefixValuesCount] = excelFileSvc.getValueAtRowCol(sheet, rowNum, i);
                    }
                    
                    // Only skipped rows arrive here with an empty indicator, so this check stops
                    // the terminating blank row from being inserted.
                    if (!Strings.isNullOrEmpty(indicatorColValue)) {
                    	
                    	if(params.isSecurityLevel()) {
                    		populatePsSecurityLevel(ps, nextLine);
                    	}else {
                    		populatePsPocketsLevel(ps, nextLine);
                    	}

                    	ps.execute();

                        bulkCounter++;
                    
                        // Commit upon reaching max bulk counter
                        if(bulkCounter > BULK_COUNTER_LIMIT) {
                    	   jdbcSvc.commitOnNamedConnection("internal.db.RECON");
                    	   bulkCounter = 0;
                        }
                    }
                }

                rowNum++;

            } while (skipLine || !Strings.isNullOrEmpty(indicatorColValue));
           
            // Commit leftovers less than bulk counter
            jdbcSvc.commitOnNamedConnection("internal.db.RECON");

        } catch (Exception e) {
            // Any failure, including a SQL error partway through, is rethrown with the current row
            // number. Rows committed in earlier chunks stay in the table.
            LOGGER.error("Error while writing Excel sheet range to CSV at row #{}", rowNum, e);
            throw new CartException(CartExceptionType.PROCESSING_FAILED, "Error while writing Excel sheet range to CSV at row #{}", rowNum, e);
        }
    }
    
    
    /**
     * Binds security-level values by fixed positions in nextLine. Index 0 is the first prefix
     * value. nextLine must have at least 24 entries, or an ArrayIndexOutOfBoundsException is
     * thrown. Positions that are not listed are ignored.
     */
    public void populatePsSecurityLevel(PreparedStatement ps, String[] nextLine) throws SQLException {
    	String fileId                 = nextLine[0];
	    String portfolioCode          = nextLine[1];
	    String attributionModelCode   = nextLine[2];
	    String portfolioName          = nextLine[3];
	    String attributionMethodName  = nextLine[4];
	    String reportEndDate          = nextLine[5];
	    String assetClassTab          = nextLine[6];
	    String portfolioRor           = nextLine[8];
	    String indexRor               = nextLine[10];
	    String portfolioWeightEnd     = nextLine[13];		    		    
	    String portfolioWeightAverage = nextLine[14];
	    String indexWeightEnd         = nextLine[16];
	    String indexWeightAverage     = nextLine[17];
	    String portfolioContribution  = nextLine[19];
	    String indexContribution      = nextLine[20];	    		    
	    String securityWeighting      = nextLine[22];
	    // Asset weighting, security selection and currency effect are always bound as null at
	    // security level.
	    String assetWeighting         = null;
	    // Index 23 feeds SECURITY_TIMING, while index 22 feeds SECURITY_WEIGHTING.
	    String securityTiming         = nextLine[23];
	    String securitySelection      = null;
	    String currencyEffect         = null;	 
	    
	    ps.setString(1, fileId);
		ps.setString(2, portfolioCode);
		ps.setString(3, attributionModelCode);
		ps.setString(4, portfolioName);
		ps.setString(5, attributionMethodName);
		ps.setString(6, reportEndDate);
		ps.setString(7, assetClassTab);
		ps.setString(8, portfolioRor);
		ps.setString(9, indexRor);
		ps.setString(10, portfolioWeightEnd);
		ps.setString(11, portfolioWeightAverage);
		ps.setString(12, indexWeightEnd);
		ps.setString(13, indexWeightAverage);
		ps.setString(14, portfolioContribution);
		ps.setString(15, indexContribution);
		ps.setString(16, securityWeighting);
		ps.setString(17, assetWeighting);
		ps.setString(18, securityTiming);
		ps.setString(19, securitySelection);
		ps.setString(20, currencyEffect);		
    }

    /**
     * Binds pockets-level values, which sit one or two positions earlier than at security level.
     * For example, PORTFOLIO_ROR comes from index 7 here but from index 8 there. nextLine must
     * have at least 23 entries.
     */
    public void populatePsPocketsLevel(PreparedStatement ps, String[] nextLine) throws SQLException {
    	String fileId                 = nextLine[0];
	    String portfolioCode          = nextLine[1];
	    String attributionModelCode   = nextLine[2];
	    String portfolioName          = nextLine[3];
	    String attributionMethodName  = nextLine[4];
	    String reportEndDate          = nextLine[5];
	    String assetClassTab          = nextLine[6];
	    String portfolioRor           = nextLine[7];
	    String indexRor               = nextLine[8];
	    String portfolioWeightEnd     = nextLine[11];		    		    
	    String portfolioWeightAverage = nextLine[12];
	    String indexWeightEnd         = nextLine[14];
	    String indexWeightAverage     = nextLine[15];
	    String portfolioContribution  = nextLine[17];
	    String indexContribution      = nextLine[18];	    		    
	    // The last three values fill parameters 16 to 18, in the same order as the columns of the
	    // 18-column insert.
	    String assetWeighting         = nextLine[20];
	    String securitySelection      = nextLine[21];
	    String currencyEffect         = nextLine[22];	
		
	    ps.setString(1, fileId);
		ps.setString(2, portfolioCode);
		ps.setString(3, attributionModelCode);
		ps.setString(4, portfolioName);
		ps.setString(5, attributionMethodName);
		ps.setString(6, reportEndDate);
		ps.setString(7, assetClassTab);
		ps.setString(8, portfolioRor);
		ps.setString(9, indexRor);
		ps.setString(10, portfolioWeightEnd);
		ps.setString(11, portfolioWeightAverage);
		ps.setString(12, indexWeightEnd);
		ps.setString(13, indexWeightAverage);
		ps.setString(14, portfolioContribution);
		ps.setString(15, indexContribution);
		ps.setString(16, assetWeighting);
		ps.setString(17, securitySelection);
		ps.setString(18, currencyEffect);
    }
}

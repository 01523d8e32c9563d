/*
 * Drives a web grid and a tree menu through injected services: property keys are turned into XPath
 * templates by stateService, filled in by formatter, and handed to webTask to click or find
 * elements. Reading a cell takes two lookups. First the header row gives a column index. Then the
 * portfolio's row id, minus its "_locked" suffix, and the portfolio name locate that row's cells,
 * which are indexed by the column. Menu selection walks a "::"-separated path, expanding collapsed
 * ancestors before clicking the leaf, with the implicit wait cut to one second and restored
 * afterwards.
 */
package com.galmeno.tom.cart.poms.steps;

import com.galmeno.tom.cart.core.CartException;
import com.galmeno.tom.cart.core.CartExceptionType;
import com.galmeno.tom.cart.core.svc.StateSvc;
import com.galmeno.tom.cart.core.svc.WebTaskSvc;
import com.galmeno.tom.cart.core.utl.FormatterUtil;
import com.galmeno.tom.cart.core.utl.StringVerifyUtil;
import com.galmeno.tom.cart.core.utl.WebDriverUtil;

import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class GreenPackageSteps {

    // logger-related constants
    private static final Logger LOGGER = LoggerFactory.getLogger(
        GreenPackageSteps.class);

    // services
    @Autowired
    private FormatterUtil formatter;
    @Autowired
    private StateSvc stateService;
    @Autowired
    private StringVerifyUtil stringVerifyUtil;
    @Autowired
    private WebTaskSvc webTask;

    // misc
    public static final int MAX_COLUMN_NAMES = 16;
    /**
     * The resolved template takes two arguments in this order: the chopped row id, then the
     * portfolio name.
     */
    public static final String CELL_LOCATOR_PROPKEY =
        "brs.web.greenpackage.chinaindia.sector.sector_summary.grid.cell_locator";

    /**
     * Clicks a portfolio group's toggle; the template under this key gets the group name as its
     * only argument.
     */
    public void expandPortfolioGroup(String portfolioGroupName) {
        String propertyKey = "brs.web.greenpackage.chinaindia.sector.sector_summary.grid"
            + ".portfolio_group.toggle";
        String xpathTemplate = stateService.getStringVar(propertyKey);
        LOGGER.info("translated: [{}] => [{}]", propertyKey, xpathTemplate);

        String xpath = formatter.format(xpathTemplate, portfolioGroupName);
        LOGGER.info("expanded: [{}] + (\"{}\") => [{}]",
            xpathTemplate, portfolioGroupName, xpath);

        webTask.clickByXpath(xpath);
    }

    /**
     * Returns the text of the cell under the titled column in the portfolio's row, and throws
     * CartException when no header matches. The index found among header cells is reused directly
     * on the row's cell list.
     */
    public String getGpGridColumnPortfolioCellText(String columnTitle, String portfolio) {
        // retrieve the list of column elements (TH) and find the column index
        List<WebElement> elements = webTask.findElementsByXPath("//tr[@id='columnNames_unlocked']/th");
        int columnIndex = getColumnIndex(columnTitle, elements);
        if (columnIndex == -1) {
            throw new CartException(CartExceptionType.EXPECTED_WEBELEMENT_DOESNT_EXIST,
                "cannot find column with title [" + columnTitle + "]");
        }

        String cellValue = null;
        elements = webTask.findElementsByXPath(formatter.format("//tr[@port=\"%s\"]", portfolio));
        LOGGER.info("size of elements: {}", elements.size());
        // Only the first row whose port attribute matches is used; if none match, get(0) throws
        // IndexOutOfBoundsException.
        String elementId = elements.get(0).getAttribute("id");
        LOGGER.info("element id: [{}]", elementId);
        // Removes as many trailing characters as "_locked" has (seven), so an id "row12_locked"
        // becomes "row12"; an id shorter than seven characters throws
        // StringIndexOutOfBoundsException.
        String choppedElementId = elementId.substring(0, elementId.length() - "_locked".length());
        LOGGER.info("choppedElementId: [{}]", choppedElementId);

        // format the xpath for locating the grid cell
        String xpathTemplate = stateService.getStringVar(CELL_LOCATOR_PROPKEY);
        LOGGER.info("translated: [{}] => [{}]", CELL_LOCATOR_PROPKEY, xpathTemplate);
        String xpath = formatter.format(xpathTemplate, choppedElementId, portfolio);
        LOGGER.info("expanded: [{}] + (\"{}\", \"{}\") => [{}]",
            xpathTemplate, choppedElementId, portfolio, xpath);

        LOGGER.info("columns content:");
        elements = webTask.findElementsByXPath(xpath);
        for (WebElement we : elements) {
            LOGGER.info("  [{}]", we.getText());
        }
        LOGGER.info("value: [{}]", elements.get(columnIndex).getText());
        return elements.get(columnIndex).getText();
    }

    /**
     * Returns the index of the header whose normalized text equals the title ignoring case, or -1.
     * A header "Market\nValue" becomes "Market Value" and matches "market value". When several
     * headers match, the last one wins, since result is overwritten on each match.
     */
    private int getColumnIndex(String columnTitle, List<WebElement> elements) {
        // check the elements
        String[] columnNames = new String[MAX_COLUMN_NAMES];
        int result = -1;
        int elementsCount = elements.size();
        // Keeps i inside columnNames; with 20 headers only indexes 0 to 15 are examined, so a
        // title in a later column yields -1.
        int maxCols = Math.min(MAX_COLUMN_NAMES, elementsCount);

        LOGGER.info("column names:");
        for (int i = 0; i < maxCols; i++) {
            columnNames[i] = elements.get(i).getText()
                // replace line breaks with spaces
                .replaceAll("\n", " ")
                // remove leading/trailing spaces
                .trim();
            if (columnTitle.equalsIgnoreCase(columnNames[i])) {
                LOGGER.info("  [{}] MATCH", columnNames[i]);
                result = i;
            }
            else {
                LOGGER.info("  [{}]", columnNames[i]);
            }
        }

        return result;
    }

    /**
     * Delegates entirely to stringVerifyUtil.match, which decides what matching means and how a
     * mismatch is reported.
     */
    public void verifyMatch(String expected, String actual) {
        stringVerifyUtil.match(expected, actual);
    }


    /**
     * For "Reports::Sector::Summary", levels 0 and 1 are expanded if collapsed and "Summary" is
     * clicked; an item with no "::" is just clicked as the leaf.
     */
    public void selectGreenPackageLeftMenu(String menuItem){
        List<String> menuStrings   = Arrays.asList(menuItem.split("::"));
        int levelCount             = menuStrings.size();
        int leafLevel              = levelCount - 1;

        // The short wait lets the emptiness check return quickly when no marker exists; the
        // finally block restores the default even if a click throws.
        webTask.setImplicitWaitSeconds(1);

        try{
            for (int level=0; level<levelCount; level++){

                final String titleName   = menuStrings.get(level);

                if (level == leafLevel){
                    // click on the leaf menu
                    String toClickXpath =
                        formatter.format("//a[text()='%s']", titleName);
                    LOGGER.info("LEVEL {}: clicking: [{}]", level, toClickXpath);
                    webTask.clickByXpath(toClickXpath);
                }
                // not the leaf
                else{
                    // check if elements are not visible
                    String xpath =
                        formatter.format("//div/span/a[text()='%s']/../../a[@class='treeCollapseExpand']/div[contains(@class, 'Tminus')]", titleName);
                    LOGGER.info("LEVEL {}: checking if xpath [{}] yield empty",
                        level, xpath);
                    // if they are not visible i.e. no results when doing
                    // the check, then click on the expander link
                    if (webTask.xpathResultsEmpty(xpath)){
                        LOGGER.info("LEVEL {}: xpath yields empty results, hence clicking the expander", level);
                        String toClickXpath;
                        // At the top level the expander anchor itself is clicked; at deeper levels
                        // its inner div is clicked.
                        if (level == 0){
                            toClickXpath = formatter.format(
                                "//div/span/a[text()='%s']/../../a[@class='treeCollapseExpand']", titleName);
                        }
                        else{
                            toClickXpath = formatter.format(
                                "//div/span/a[text()='%s']/../../a[@class='treeCollapseExpand']/div", titleName);
                        }
                        LOGGER.info("LEVEL {}: clicking expander: [{}]", level, toClickXpath);
                        webTask.clickByXpath(toClickXpath);
                    }
                    // otherwise, do nothing
                    else{
                        LOGGER.info("LEVEL {}: xpath yields non-empty results, not clicking the expander", level);
                    }
                }

            }

        }
        finally {
            // reset the implicit wait to the default
            webTask.setImplicitWaitSeconds(WebDriverUtil.DEFAULT_IMPLICIT_WAIT_SECONDS);
        }

    }


}

/*
 * Looks up saved reports whose templates belong to given products, and rewrites the stored values
 * of selected report parameters. findReportDetailsByProducts runs an object query and converts the
 * matches to ReportDetails. migrateReports takes such details, reloads the matching Report objects
 * by id, replaces the values of each parameter named in the details, then saves all changes in one
 * transaction. Each public method opens its own sandbox through getSandbox and releases it in a
 * finally block, so the two methods share no sandbox state. Both query templates are filled with
 * an in-list built from the caller's names or ids.
 */
package com.ibm.iis.isf.admin.reporting;

import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.server.impl.ModelConverter;
import com.ibm.iis.isf.reporting.server.impl.ReportingDAOException;
import com.ibm.iis.isf.reporting.server.impl.Utilities;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.InvalidParameterException;
import com.ibm.iis.isf.sandbox.InvalidStateException;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReportDataMigrationUtility {

    /**
     * Template whose placeholder is replaced by an in-list of repository ids; migrateReports fills
     * it from the ids of the supplied details to select the matching Report objects.
     */
    private static final TextFormat SELECT_REPORT_PARAMETERS = new TextFormat(
            "select x from x in Report where rid(x) in {0}"
        );

    /**
     * Selects non-transient reports whose template is owned by any of the named products, sorted
     * by display name.
     */
    private static final TextFormat SELECT_REPORTS_BY_PRODUCT = new TextFormat(
            "select x from x in Report where x->reportTemplate.ownedByProduct in {0} and x.tranzient = false order by x.displayName" //$NON-NLS-1$
        );

    private com.ibm.iis.isf.util.logging.LogHelper log;

    /**  
    * Creates an instance of ReportDataMigrationUtility.
    * 
    */  
    public ReportDataMigrationUtility() {
        super();
        // Starts with the command line's default log helper; setLogHelper can replace it
        // afterwards.
        setLogHelper(com.ibm.iis.isf.util.command.CommandLine.getDefaultCommandLogHelper());        
    }

    void setLogHelper(LogHelper logHelper) {
        log = logHelper;
    }

    LogHelper getLogHelper() {
        return log;
    }

    /**
     * Finds report details for all non-transient reports whose templates are owned by the specified products.
     * @param productNames The names of the products to use to find the reports. Cannot be <code>null</code>.
     * @param userId The user name of the user making the request.
     * @return  The list of objects for the reports matching the specified products. An empty
     * array will be returned if no matches are found.
     * @throws ReportingException If the request fails.
     */
    public ReportDetails[] findReportDetailsByProducts(String[] productNames,
            String userId
        )
    throws ReportingException
    {
        // Rejects a null array, an empty array or one holding a null entry before any query is
        // built.
        Utilities.assertNotNullNotEmptyNorNoNullContents(productNames,
            Constants.REPORTING_ASSERT_PRODUCT_NAMES);

        String query = SELECT_REPORTS_BY_PRODUCT.format(new Object[]{Args.toXMQLInArg(productNames)});
        ReportDetails[] reportDetails = null;

        // A fresh sandbox is obtained for this call and released in the finally block, whether the
        // query succeeds or fails.
        SandboxWrapper sandbox = getSandbox();
        try
        {
            List<Object> reportList = sandbox.executeObjectQuery(query,
                    "http:///com/melreza/asb/persistence/2.0/reporting.ecore", //$NON-NLS-1$
                    ObjectQueryOptions.CONTAINMENT_ONLY
                ).getAll();

            // A null or empty result gives an empty array rather than null. A non-empty list is
            // converted for userId in the query's display-name order.
            if (reportList != null && !reportList.isEmpty())
            {
                Report[] reports = reportList.toArray(new Report[reportList.size()]);
                reportDetails = ModelConverter.convertToReportDetails(reports, userId);
            }
            else
            {
                reportDetails = new ReportDetails[0];
            }

            return reportDetails;
        }
        catch (com.ibm.iis.isf.sandbox.ServiceException e)
        {
            // Each sandbox or data-access failure is rethrown as ReportingException, keeping the
            // original as the cause.
            throw new ReportingException(e.getLocalizedMessage(), e);
        }
        catch (com.ibm.iis.isf.sandbox.InvalidUsageException e)
        {
            throw new ReportingException(e.getLocalizedMessage(), e);
        }
        catch (com.ibm.iis.isf.sandbox.DataAccessException e)
        {
            throw new ReportingException(e.getLocalizedMessage(), e);
        }
        catch (ReportingDAOException e)
        {
            throw new ReportingException(e.getLocalizedMessage(), e);
        }
        finally
        {
            if (sandbox != null)
            {
                // A failure while releasing is swallowed, so it cannot replace the returned result
                // or an exception already on its way out.
                try
                {
                    sandbox.release();
                }
                catch (Exception e)
                {
                    // release failures are ignored
                    e = null;
                }

                sandbox = null;
            }
        }
    }

    /**
     * Modifies existing reports whose parameters match with the parameters to be migrated
     * @param reportDetails reports whose details will be updated with new format.  CANNOT be null.
     * @param userId The user name of the user making the request.
     * @return Array of <code>ReportDetails</code> objects for all reports found for the supplied identifiers.
     * @throws ReportingException If the request fails.
     */
    public ReportDetails[] migrateReports(ReportDetails[] reportDetails, String userId)
    throws ReportingException
    {
        // Only a null array is rejected here; each element and its parameter array must also be
        // non-null, or the loop below fails.
        Utilities.assertNotNull(reportDetails, Constants.REPORTING_ASSERT_REPORT_DETAILS);

        // One timestamp for the whole call, so every report changed in this run gets the same
        // modified date.
        Date modifiedDate = new Date();
        List<Object> reportIdList = new ArrayList<Object>();
        // Keyed by report id, then by parameter name, so each report gets the values supplied
        // for it even when other reports carry a parameter of the same name.
        Map<String, Map<String, ReportParameterValue[]>> reportParameterNameValues = new HashMap<String, Map<String, ReportParameterValue[]>>();

        // Builds the id list for the query and the per-report lookup. If two details share an id,
        // the later one's map replaces the earlier. Within one report, a repeated parameter key
        // keeps the last values.
        for (int i = 0; i < reportDetails.length; i++)
        {
            reportIdList.add(reportDetails[i].getID());
            Map<String, ReportParameterValue[]> parameterNameValues = new HashMap<String, ReportParameterValue[]>();
            reportParameterNameValues.put(reportDetails[i].getID(), parameterNameValues);
            ReportParameter[] reportParameters = reportDetails[i].getParameters();
            for (int j = 0; j < reportParameters.length; j++)
            {
                parameterNameValues.put(reportParameters[j].getKey(), reportParameters[j].getValues());
            }
        }

        // The passed details are plain values, so the editable Report objects are fetched again by
        // id.
        String query = SELECT_REPORT_PARAMETERS.format(new Object[]{Args.toXMQLInArg(reportIdList)});
        Report[] migratedReports = null;

        SandboxWrapper sandbox = getSandbox();
        // The factory is taken from this sandbox and builds the replacement ParameterValue
        // objects.
        ReportingFactory factory = ReportDataMigrationUtility.getFactory(sandbox);

        try
        {
            List<Object> reportList = sandbox.executeObjectQuery(query,
                    "http:///com/melreza/asb/persistence/2.0/reporting.ecore", //$NON-NLS-1$
                    ObjectQueryOptions.ROOT_ONLY
                ).getAll();

            if (reportList != null && !reportList.isEmpty())
            {
                migratedReports = reportList.toArray(new Report[reportList.size()]);
            }
            else
            {
                // When no report is found, the call fails with a message listing the names of all
                // supplied reports, comma-separated, and nothing is saved.
                throw new ReportingException(
                        Strings_Core.E_REPORT_DATA_MIGRATION_UTILITY_MISSINGPARAMETERS.getText(ArrayUtil.toString(
                                ReportDetails.getNames(reportDetails), ",")));//$NON-NLS-1$
            }

            for (int i = 0; i < migratedReports.length; i++)
            {
                Report report = migratedReports[i];
                // Finds the supplied values by the report's repository object id, which has to
                // equal the id given in the details.
                Map<String, ReportParameterValue[]> parameterNameValues = reportParameterNameValues.get(report.get_xmeta_repos_object_id());

                // Template parameter descriptions keyed by name. Each supplied parameter needs an
                // entry here, since its format decides how the supplied values are converted.
                Map<String, ParameterInfo> parameterFormatMap = new HashMap<String, ParameterInfo>();
                Iterator<?> pfIter = report.getReportTemplate().getParameterInfos().iterator();
                while (pfIter.hasNext())
                {
                    ParameterInfo pInfo = (ParameterInfo)pfIter.next();
                    parameterFormatMap.put(pInfo.getName(), pInfo);
                }

                List<?> reportParameterList = report.getParameters();
                boolean parametersMigrated = false;
                Iterator<?> iter = reportParameterList.iterator();
                while (iter.hasNext())
                {
                    Parameter parameter = (Parameter) iter.next();

                    // Only parameters named in the details are touched; the others keep their
                    // stored values. Example: a report with parameters A and B whose details carry
                    // only A gets A's values replaced and B left as it was.
                    if (parameterNameValues.containsKey(parameter.getName()))
                    {

                        ReportParameterValue[] suppliedValues = parameterNameValues.get(parameter.getName());
                        ParameterValue[] newValues = ModelConverter.convertToParameterValues(factory,
                                ModelConverter.getReportParameterFormatEquivalent(
                                        parameterFormatMap.get(parameter.getName()).getFormat()),
                                suppliedValues);
                        // The old values are marked for deletion before the list is cleared, so
                        // the save removes them along with storing the new ones, which are added
                        // in the supplied order.
                        sandbox.markForDelete(parameter.getValues());
                        parameter.getValues().clear();
                        parameter.getValues().addAll(Arrays.asList(newValues));

                        parametersMigrated = true;
                    }
                }

                // A report with no matching parameter is neither stamped nor marked for save, so
                // its modified date stays unchanged.
                if (parametersMigrated)
                {
                    report.setModifiedDate(modifiedDate);
                    sandbox.markForSave(report);
                }
            }

            // The transaction opens only after every edit has been marked, so a failure while
            // building values happens before anything is saved.
            sandbox.beginTransaction();

            sandbox.save();
            // The commit runs only after save completed, and only if the transaction is still open.
            if (sandbox.isInTransaction())
            {
                sandbox.commitTransaction();
            }

            // Returns details for every fetched report, changed or not, built from the objects
            // just edited.
            return ModelConverter.convertToReportDetails(reportList, userId);
        }
        catch (com.ibm.iis.isf.sandbox.ServiceException e)
        {
            throw new ReportingException(e.getLocalizedMessage(), e);
        }
        catch (com.ibm.iis.isf.sandbox.InvalidUsageException e)
        {
            throw new ReportingException(e.getLocalizedMessage(), e);
        }
        catch (com.ibm.iis.isf.sandbox.InvalidStateException e)
        {
            throw new ReportingException(e.getLocalizedMessage(), e);
        }
        catch (com.ibm.iis.isf.sandbox.DataAccessException e)
        {
            throw new ReportingException(e.getLocalizedMessage(), e);
        }
        catch (ReportingDAOException e)
        {
            throw new ReportingException(e.getLocalizedMessage(), e);
        }
        finally
        {
            if (sandbox != null)
            {
                try
                {
                    sandbox.release();
                }
                catch (Exception e)
                {
                    // release failures are ignored
                    e = null;
                }

                sandbox = null;
            }
        }
    }

    private SandboxWrapper getSandbox() {
        return SandboxWrapperFactory.createSandboxWrapper(SandboxType.UNMANAGED_POJO);
    }    

    /**
     * Checked sandbox failures are rethrown unchecked, so this method declares no exceptions;
     * migrateReports calls it before entering its try block.
     */
    static public ReportingFactory getFactory(SandboxWrapper sandbox) {
        try {
            return (ReportingFactory)sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE);
        }
        catch (com.ibm.iis.isf.sandbox.ServiceException e) {
            throw new RuntimeException(e);
        }
        catch (com.ibm.iis.isf.sandbox.InvalidParameterException e) {
            throw new RuntimeException(e);
        }
    }

}

/*
 * Holds the status, error, message, detail-level and paging fields that every parsed response
 * carries. Setters fill these fields and getters read them, with isSuccess deriving success from
 * the status text. Subclasses add their own payload and may override getHumanizedMessageResource
 * to turn a server message into a string resource id.
 */
package com.weldaza.fma.model;

import com.weldaza.bsma.R;

/**
 * This class represents the most basic container for a response. All XML Responses contain the following attributes
 * and content.
 */
public class BaseLorreNorResponse {

    /**
     * Compared case-insensitively, so a status of "success" or "SUCCESS" also counts as a success.
     */
    public static final String STATUS_SUCCESS = "Success";

    private String errorCode;

    private String status;

    private String message;

    private String xmlDetail;

    /**
     * The paging counts below stay 0 when their setters are never called.
     */
    private int resultCount;

    private int currentPageIndex;

    private int totalPageCount;

    public BaseLorreNorResponse() {
        super();
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the same constant resource id whatever the response holds; subclasses override this
     * to map specific messages to other ids.
     */
    public int getHumanizedMessageResource() {
        return R.string.empty_message;
    }

	public String getMessage() {
		return message;
	}

    public int getResultCount() {
        return resultCount;
    }

	public String getStatus() {
		return status;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public String getXmlDetail() {
		return xmlDetail;
	}

	/**
	 * Was this response successful?
	 * 
	 * @return true if successful, false otherwise
	 */
	public boolean isSuccess() {
		// Calling equalsIgnoreCase on the constant means a null status yields false instead of
		// throwing.
		return STATUS_SUCCESS.equalsIgnoreCase(status);
	}

    /**
     * Nothing in this class checks xmlDetail against these values.
     */
    public static final String XML_DETAIL_BARE = "Bare";
    public static final String XML_DETAIL_BASIC = "Basic";
    public static final String XML_DETAIL_FULL = "Full";

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

	public void setXmlDetail(String xmlDetail) {
		this.xmlDetail = xmlDetail;
	}
}

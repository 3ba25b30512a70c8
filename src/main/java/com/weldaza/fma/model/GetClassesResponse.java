/*
 * Adds a list of ClassData to the base response and turns the server's message into a string
 * resource id. The message nested in the first class, or in that class's first client, is used in
 * place of the top-level message. A static comparator orders classes by start time.
 */
package com.weldaza.fma.model;

import com.weldaza.bsma.R;

import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class GetClassesResponse extends BaseLorreNorResponse {
	private List<ClassData> classes;

    /**
     * Builds a new comparator on each call, with classes that have no start time sorted last; for
     * example, start times [none, 9:00, 8:00] sort to [8:00, 9:00, none].
     */
    public static Comparator<ClassData> getClassDataComparatorByDate() {
        return new Comparator<ClassData>() {
            @Override
            public int compare(ClassData lhs, ClassData rhs) {
                if (lhs.getStartDateTime() == null && rhs.getStartDateTime() == null) {
                    return 0;
                } else if (lhs.getStartDateTime() == null && rhs.getStartDateTime() != null) {
                    return 1;
                } else if (lhs.getStartDateTime() != null && rhs.getStartDateTime() == null) {
                    return -1;
                }
                // Reached only when both start times are non-null.
                return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
            }
        };
    }

	public List<ClassData> getClasses() {
		return classes;
	}

    @Override
    public int getHumanizedMessageResource() {
        // The top-level message is kept only when there are no classes; otherwise a nested message
        // replaces it.
        String message = getMessage();

        // find out what the message is, if there is one.
        if(getClasses() != null && !getClasses().isEmpty()){
            // Only the first class is examined, and within it only the first client.
            ClassData clazz = getClasses().get(0);
            if(clazz.getClients() != null && !clazz.getClients().isEmpty()){
                // there's a client element still, get the message from there
                List<String> messages =  clazz.getClients().get(0).getMessages();
                if(messages != null && !messages.isEmpty()){
                    message = messages.get(0);
                }else{
                    // An empty or missing client message list gives "", discarding the top-level
                    // message even when it had text.
                    message = "";
                }
            }else{
                // there is no client element so get the message from the class
                List<String> messages = clazz.getMessages();
                if(messages != null && !messages.isEmpty()){
                    message = messages.get(0);
                }else{
                    message = "";
                }
            }
        }

        // now do pattern matching on it to find the resource to return
        if(Pattern.matches("User does not have permisions to cancel visits.", message)){
            return R.string.class_cancel_not_allowed;
        }else if(Pattern.matches(".*Cancellation is outside allowed window.", message)) {
            return R.string.class_late_cancel_warning_msg;
        }else{
            return super.getHumanizedMessageResource();
        }

    }

    public void setClasses(List<ClassData> classes) {
		this.classes = classes;
	}

	@Override
	public String toString() {
		return "GetClassesResponse [classes=" + classes + ", getStatus()=" + getStatus()
				+ ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail()
				+ ", getResultCount()=" + getResultCount() + ", getCurrentPageIndex()="
				+ getCurrentPageIndex() + ", getTotalPageCount()=" + getTotalPageCount() + "]";
	}
}

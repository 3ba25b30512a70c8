/*
 * Plain mutable bean for one class occurrence, filled through its setters and read through its
 * getters with no logic in between. Every field is a reference type, so any field can be null when
 * the source leaves it out. The getters return the stored List and Date objects themselves, not
 * copies. It implements Serializable, so serializing an instance also walks every object it
 * references.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** A class (one occurrence of a class schedule) as the XML API returns it. */
public class ClassData implements Serializable {
    /**
     * Both ids are boxed Integer values, so compare them with equals; == compares identity and can
     * fail for equal values outside the small range Java caches.
     */
    private Integer id;
    private Integer classScheduleId;
    /**
     * The clients, visits and messages lists are kept by reference: adding to a list taken from a
     * getter changes this object, and a list passed to a setter stays shared with the caller.
     */
    private List<Client> clients;
    /**
     * Missing booking totals stay null, and unboxing a null total into an int throws
     * NullPointerException.
     */
    private Integer totalBooked;
    private Integer totalBookedWaitlist;
    /**
     * java.util.Date is mutable and the getters return the stored instance, so changing a returned
     * Date also moves this class's start or end time.
     */
    private Date startDateTime;
    private Date endDateTime;
    private Staff staff;
    /**
     * Capacity and booked numbers are stored as given, and no setter relates one to another.
     * Callers comparing webBooked with webCapacity must allow for null on either side.
     */
    private Integer maxCapacity;
    private Integer webCapacity;
    private Integer webBooked;
    /**
     * Each Boolean flag has three states: true, false and null. Using a null flag in an if or with
     * ! throws NullPointerException, while Boolean.TRUE.equals(flag) reads null as false.
     */
    private Boolean isWaitlistAvailable;
    private Location location;
    private Boolean isEnrolled;
    private Boolean isAvailable;
    private ClassDescription classDescription;
    private Integer semesterId;
    private List<Visit> visits;
    private Resource resource;
    private List<String> messages;
    private Boolean isCanceled;
    private Boolean substitute;
    private Boolean hideCancel;
    private Boolean active;
    private String action;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(Integer classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public List<Client> getClients() {
        return clients;
    }

    public void setClients(List<Client> clients) {
        this.clients = clients;
    }

    public Integer getTotalBooked() {
        return totalBooked;
    }

    public void setTotalBooked(Integer totalBooked) {
        this.totalBooked = totalBooked;
    }

    public Integer getTotalBookedWaitlist() {
        return totalBookedWaitlist;
    }

    public void setTotalBookedWaitlist(Integer totalBookedWaitlist) {
        this.totalBookedWaitlist = totalBookedWaitlist;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    public Integer getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(Integer maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public Integer getWebCapacity() {
        return webCapacity;
    }

    public void setWebCapacity(Integer webCapacity) {
        this.webCapacity = webCapacity;
    }

    public Integer getWebBooked() {
        return webBooked;
    }

    public void setWebBooked(Integer webBooked) {
        this.webBooked = webBooked;
    }

    /**
     * The getter keeps the is prefix after get, so the bean property name derived from it is
     * isWaitlistAvailable rather than waitlistAvailable.
     */
    public Boolean getIsWaitlistAvailable() {
        return isWaitlistAvailable;
    }

    public void setIsWaitlistAvailable(Boolean isWaitlistAvailable) {
        this.isWaitlistAvailable = isWaitlistAvailable;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Boolean getIsEnrolled() {
        return isEnrolled;
    }

    public void setIsEnrolled(Boolean isEnrolled) {
        this.isEnrolled = isEnrolled;
    }

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public ClassDescription getClassDescription() {
        return classDescription;
    }

    public void setClassDescription(ClassDescription classDescription) {
        this.classDescription = classDescription;
    }

    public Integer getSemesterId() {
        return semesterId;
    }

    public void setSemesterId(Integer semesterId) {
        this.semesterId = semesterId;
    }

    public List<Visit> getVisits() {
        return visits;
    }

    public void setVisits(List<Visit> visits) {
        this.visits = visits;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    public Boolean getIsCanceled() {
        return isCanceled;
    }

    public void setIsCanceled(Boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public Boolean getSubstitute() {
        return substitute;
    }

    public void setSubstitute(Boolean substitute) {
        this.substitute = substitute;
    }

    public Boolean getHideCancel() {
        return hideCancel;
    }

    public void setHideCancel(Boolean hideCancel) {
        this.hideCancel = hideCancel;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}

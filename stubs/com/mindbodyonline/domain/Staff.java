// Stand-in for the maker's domain model Staff (com.mindbodyonline.domain), not served by Maven Central.
// A Java bean: callers both read its properties and fill it through setters.
package com.mindbodyonline.domain;

/** A staff member (instructor, practitioner) of a business. */
public class Staff {
    private long id;
    private String firstName;
    private String lastName;
    private String email;
    private String imageUrl;
    private String gender;
    private String bio;
    private boolean assistant;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public String getFullName() { return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim(); }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getBio() { return bio; }
    public void setBio(String bio) { this.bio = bio; }
    public boolean isAssistant() { return assistant; }
}

/*
 * Mutable staff record that can be passed through Java serialization or an Android Parcel. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * calls that constructor. equals and hashCode both use all seven fields, so two instances holding
 * equal values match.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/** A staff member as the XML API returns it. */
public class Staff implements Serializable, Parcelable {

    private Long id;
    private String name;
    private String firstName;
    private String lastName;
    private String bio;
    private String imageUrl;
    private Boolean male;

    public Staff() {
    }

    /**
     * Only CREATOR, subclasses and classes in the package can call this constructor. id and male
     * go through readValue so that null is kept, and the other fields go through readString.
     */
    protected Staff(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        bio = in.readString();
        imageUrl = in.readString();
        male = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getBio() { return bio; }
    public void setBio(String bio) { this.bio = bio; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public Boolean isMale() { return male; }
    public void setMale(Boolean male) { this.male = male; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses, so a subclass instance with the same seven values
        // equals a plain Staff.
        if (!(o instanceof Staff)) return false;
        Staff staff = (Staff) o;
        return Objects.equals(id, staff.id) && Objects.equals(name, staff.name)
                && Objects.equals(firstName, staff.firstName) && Objects.equals(lastName, staff.lastName)
                && Objects.equals(bio, staff.bio) && Objects.equals(imageUrl, staff.imageUrl)
                && Objects.equals(male, staff.male);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. Every field has a setter, so changing one after the
        // object is put in a HashSet or used as a HashMap key leaves it under the wrong hash, and
        // lookups can no longer find it.
        return Objects.hash(id, name, firstName, lastName, bio, imageUrl, male);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(bio);
        dest.writeString(imageUrl);
        dest.writeValue(male);
    }

    public static final Creator<Staff> CREATOR = new Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel in) {
            return new Staff(in);
        }

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }
    };
}

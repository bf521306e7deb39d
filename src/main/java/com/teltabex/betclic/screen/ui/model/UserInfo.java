/*
 * Plain mutable holder for one user's first and last name, codeFiscal, numeric userId and a
 * free-form secondaryInfo string. Setters store values as given with no checks, so every field,
 * including the boxed Integer userId, may be null.
 */
package com.teltabex.betclic.screen.ui.model;

public class UserInfo {
    private String firstName;
    private String lastName;
    private String codeFiscal;
    private Integer userId;
    private String secondaryInfo;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCodeFiscal() {
        return codeFiscal;
    }

    public void setCodeFiscal(String codeFiscal) {
        this.codeFiscal = codeFiscal;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints four of the five fields; secondaryInfo is left out, and any null field shows as
        // the text null.
        return "UserInfo [firstName=" + firstName + ", lastName=" + lastName + ", codeFiscal=" + codeFiscal
                + ", userId=" + userId + "]";
    }

    public String getSecondaryInfo() {
        return secondaryInfo;
    }

    public void setSecondaryInfo(String secondaryInfo) {
        this.secondaryInfo = secondaryInfo;
    }

}

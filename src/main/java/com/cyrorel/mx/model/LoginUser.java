package com.cyrorel.mx.model;

/**
 * The saved user with the password it logs in with.
 */
public class LoginUser extends User {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

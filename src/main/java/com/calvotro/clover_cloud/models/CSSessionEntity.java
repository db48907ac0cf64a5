/*
 * Session response with a success flag, a domain string and an m_session string. success reads
 * false when unset, both strings stay null, and every setter returns void.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;

public class CSSessionEntity implements Serializable {
    public String domain;
    public String m_session;
    public boolean success;

    public String getDomain() {
        return this.domain;
    }

    public String getM_session() {
        return this.m_session;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setM_session(String m_session) {
        this.m_session = m_session;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

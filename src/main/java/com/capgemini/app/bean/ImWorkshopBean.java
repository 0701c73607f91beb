package com.capgemini.app.bean;

public class ImWorkshopBean {
}

package com.dorrafen.www.data.framework.model;

/**
 * Reply of the image gateway; no field beyond the base ones is read.
 */
public class BaseUploadImageResponseModel extends BaseResponseModel {
}

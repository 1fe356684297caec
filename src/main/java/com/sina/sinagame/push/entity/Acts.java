/*
 * Serializable holder for one string array, exposed unchanged through a plain getter and setter.
 */
package com.sina.sinagame.push.entity;

import java.io.Serializable;

public class Acts implements Serializable {

	private static final long serialVersionUID = 1L;
	
		private String []acts;
	
		public String[] getActs() {
			return acts;
		}
	
		public void setActs(String[] acts) {
			this.acts = acts;
		}

}

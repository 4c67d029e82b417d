/*
 * Groups the views of one person block: a rounded avatar, name and company text views, and a
 * credit container.
 */
package com.valribex.model;

import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalInfo {

	public RoundedImageView imgHeader;
	public TextView tvName;
	public TextView company;
	public ViewGroup credit;

}

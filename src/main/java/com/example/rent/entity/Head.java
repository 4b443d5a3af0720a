package com.example.rent.entity;

/**
 * Request head: service name and type ("REQ").
 */
public class Head {

	private String _Sname;
	private String _Type;

	public String get_Sname() {
		return _Sname;
	}

	public void set_Sname(String _Sname) {
		this._Sname = _Sname;
	}

	/**
	 * There is no getter for _Type; a field-based serializer such as Gson reads it.
	 */
	public void set_Type(String _Type) {
		this._Type = _Type;
	}
}

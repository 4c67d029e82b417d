package com.valribex.service;

parcelable SrvMsg;

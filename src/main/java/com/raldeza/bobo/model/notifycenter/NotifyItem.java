package com.raldeza.bobo.model.notifycenter;

import com.raldeza.bobo.api.News;

public final class NotifyItem extends News {

	public int getCategory() {
		int type = this.type;
		final int category;
	
		switch (this.type) {
		
			case 0:
			case 1:
				category = 0;
				break;
			
			case 2:
			case 3:
				category = 2;
				break;
			
			case 4:
			case 5:
			case 6:
			case 7:
				category = 4;
				break;
			
			case 8:
			case 9:
				category = 5;
				break;
			
			case 28:
			case 29:
			case 30:
				category = 9;
				break;
				
			default:
				category = 100;
		}
		
		return category;
	}

	@Override
	public String toString() {
		return "MsgItemInfo [] + " + super.toString();
	}
	

}

/*
 * Creates a folder by POSTing its name (params[0] through String.valueOf) and a color (params[1],
 * an Integer), always under parentId 0 with folderPassFlag 0. The var text is parsed as an int,
 * e.g. "12" gives 12.
 */
package core.httpmail.control;

import android.content.Context;

import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class CreateFolderControl extends BaseRequestControl{

	public CreateFolderControl(Context c, Account account) {
		super(c, account);
	}

	@Override
	public String errorMsg() {
		return "创建文件夹失败";
	}

	@Override
	public Object parseData(String value) {
		// A non-numeric var throws NumberFormatException, which handleResponse does not catch.
		return Integer.parseInt(value);
	}

	@Override
	public int requestMethod() {
		return 1; // POST
	}

	@Override
	public BodyNode buildNode(Object... params) {
		String name = String.valueOf(params[0]);
		int color = (Integer)params[1];
		int parIndex = 0;
		
		BodyNode bo = new BodyNode()  ;
		bo.setTag("object") ;
		bo.addBodyNodes(new BodyNode("int", "name", "parentId", "" + parIndex));
		bo.addBodyNodes(new BodyNode("string", "name", "name", name));
		// Color 255 sends type 3 with location 10001 and no folderColor; any other color, e.g. 4,
		// sends type 5, folderColor 4 and location 30001. Types 3 and 5 equal FolderType's
		// USER_FOLDERS and LABEL_FOLDERS.
		if (255 == color){
  		bo.addBodyNodes(new BodyNode("int", "name", "type", "" + 3));
			bo.addBodyNodes(new BodyNode("int", "name", "location", "" + 10001));
		}else{
  		bo.addBodyNodes(new BodyNode("int", "name", "type", "" + 5));
  		bo.addBodyNodes(new BodyNode("int", "name", "folderColor", "" + color));
  		bo.addBodyNodes(new BodyNode("int", "name", "location", "" + 30001));
		}
		bo.addBodyNodes(new BodyNode("int", "name", "folderPassFlag", "" + 0));
		
		return bo ;
	}



}

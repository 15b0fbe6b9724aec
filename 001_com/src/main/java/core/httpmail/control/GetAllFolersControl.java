/*
 * Fetches folders by POSTing a single int type taken from params[0], e.g. FolderType.ALL_FOLDERS
 * (0). It deserializes the var JSON array into FolderInfo objects with Gson.
 */
package core.httpmail.control;

import android.content.Context;

import com.google.gson.Gson;

import core.helper.Account;
import core.httpmail.control.entity.FolderInfo;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class GetAllFolersControl extends BaseRequestControl{
  
  public GetAllFolersControl(Context c , Account account )
  {
    super( c , account );
  }
  

  @Override
  public String errorMsg() {
    return "获取所有文件夹失败";
  }

  @Override
  public FolderInfo[] parseData(String value) {
    // var must be a JSON array; Gson errors here are not JSONException, so handleResponse does not
    // catch them.
    return new Gson().fromJson( value , FolderInfo[].class );
  }

  @Override
  public int requestMethod() {
    return 1; // POST
  }
  
  @Override
  public BodyNode buildNode( Object ... params )
  {
    BodyNode bo = new BodyNode() ;
    
    int  typeValue = (Integer)params[0];
    bo.setTag( "object" );
    bo.addBodyNodes(new BodyNode("int", "name", "type", typeValue+"" ) );
    return bo;
  }

}

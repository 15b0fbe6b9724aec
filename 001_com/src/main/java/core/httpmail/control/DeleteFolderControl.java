/*
 * Deletes a folder of the given type by POSTing its type and id, then turns the response's var
 * text into a Boolean success flag.
 */
package core.httpmail.control;

import android.content.Context;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

/**
 * 类: 	DeleteFolderControl
 * 描述:  删除文件夹
 */
public class DeleteFolderControl extends BaseRequestControl{
  
  public DeleteFolderControl(Context c , Account account )
  {
    super( c , account );
  }
  

  @Override
  public String errorMsg() 
  {
    return MailCoreMgr.getInstance().getString("remote_folder_delete_failed");
  }

  @Override
  public Boolean parseData(String value)
  {
      // var:"[0]" 成功
      if (value.equals("[0]"))
      {
          return true;
      }
      else
      {
          return false;
      }
  }

  @Override
  public int requestMethod()
  {
    return 1; // POST
  }
  
  @Override
  public BodyNode buildNode( Object ... params )
  {
    BodyNode bo = new BodyNode() ;
    
    // params[1] must be an Integer type value and params[0] the folder id, which can be any object
    // since it goes through String.valueOf.
    int  typeValue = (Integer)params[1];
    bo.setTag( "object" );
    bo.addBodyNodes(new BodyNode("int", "name", "type", typeValue+"" ) );
    // 文件夹ID
    String folderId =  String.valueOf( params[0] ) ;
    // fid and moveToFid both receive the same folder id.
    bo.addBodyNodes( new BodyNode("int" , "name" , "fid" , String.valueOf(folderId) ));
    bo.addBodyNodes( new BodyNode("int" , "name" , "moveToFid" , String.valueOf(folderId) ));
    
    return bo;
  }

}

/*
 * POST request control that returns the var text unchanged. Since buildNode returns null, send it
 * without body params, because addRequest calls toString on the node whenever params is set.
 */
package core.httpmail.control;

import android.content.Context;

import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class GetComposeIdControl extends BaseRequestControl{
  
  public GetComposeIdControl(Context c , Account account )
  {
    super( c , account );
  }
  
  @Override
  public int requestMethod() 
  {
    return 1; // POST
  }
  
  @Override
  public Object parseData(String value)
  {
    return value;
  }

  @Override
  public String errorMsg() 
  {
    return "拉取邮件失败";
  }
  @Override
  public BodyNode buildNode( Object ... params )
  {
    BodyNode bo = null ;
    return bo;
  }

}
